/*
 * Static readers over the common detail model, so share code can take an entry's id, title and
 * kind label without knowing the concrete detail class.
 */
package app.ui;

import com.torlanix.data.model.infomodule.InfomoduleCommonDetailDataModel;
import com.torlanix.data.model.infomodule.albumdetail.InfomoduleGetAlbumDetailDataModel;
import com.torlanix.data.model.infomodule.videodetail.InfomoduleGetVideoDetailDataModel;

/**
 * Reads the parts of an info module entry that a share of it shows.
 */
final class InfomoduleHelper {
    static final class DetailReader {
        static int getId(InfomoduleCommonDetailDataModel model) {
            return model.Id;
        }

        static String getTitle(InfomoduleCommonDetailDataModel model) {
            return model.Title;
        }

        /**
         * The kind of entry as the user reads it.
         */
        static String getLabel(InfomoduleCommonDetailDataModel model) {
            // The album check comes first; any entry that is neither album nor video gets the
            // third label, so other subclasses fall back to it.
            if (model instanceof InfomoduleGetAlbumDetailDataModel) {
                return "相簿";
            }
            return model instanceof InfomoduleGetVideoDetailDataModel ? "影片" : "文章";
        }
    }
}
