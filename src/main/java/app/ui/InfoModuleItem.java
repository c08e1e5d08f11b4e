/*
 * Wraps an info-module official item and a label as a raw-typed display item. getData returns the
 * wrapped item, and the view type and height are both 0.
 */
package app.ui;

import com.torlanix.data.model.infomodule.InfoModuleItemOfficial;

public final class InfoModuleItem<T extends InfoModuleItemOfficial> implements DisplayItem {

	@Override
	public final Object getData() {
		return this.official;
	}
	
	public InfoModuleItemOfficial official;
	public String label;
	
	public InfoModuleItem(T infoModuleData, String label) {
		this.official = infoModuleData;
		this.label = label;
	}
	@Override
	public final int getViewType() {
		return 0;
	}
	
	@Override
	public final int getHeight() {
		return 0;
	}
	
	@Override
	public final String getImageUrl() {
		// Official-type modules get the "http:" scheme put in front of their stored picture URL,
		// and others return it unchanged. A null type description throws here.
		if (official.InfoModuleTypeDesc.equals(InfoModuleType.OFFICIAL.name())) {
			return "http:" + official.MainPicURL;
		} else {
			return official.MainPicURL;
		}
	}
}
