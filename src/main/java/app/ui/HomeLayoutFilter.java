/*
 * Turns home-page layout data into row objects for a list. The constructor parses a fixed JSON
 * list of layout codes with Gson into a map. filterLayouts walks those codes in order and, for
 * each template whose code is "MobileHome_" plus that code, hands it to addLayoutItems. That
 * method wraps every data entry in a LayoutItem, then in a HomeListItem or in a HomeRow tagged
 * with a type number. Three static helpers wrap info modules, sale rankings and sale pages into
 * HomeRows with their own type numbers.
 */
package app.ui;

import android.content.res.TypedArray;

import com.torlanix.data.model.infomodule.InfoModuleItemOfficial;
import com.torlanix.data.model.layout.LayoutTemplateCodeAndData;
import com.torlanix.data.model.ranking.SaleRanking;
import com.torlanix.data.model.salepage.SalePageShort;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class HomeLayoutFilter {
    private int itemViewType = 428;
    private final Map<String, ArrayList<String>> layoutMetaData;

	public HomeLayoutFilter(int itemViewType) {
        this.itemViewType = itemViewType;
        // The array order sets the output order of filterLayouts. Codes here that no branch in
        // addLayoutItems handles, such as SaleRankingListTitle and SaleRankingList, yield no rows.
        String layoutMetaDataString = "{  " +
                "\"LayoutMetaData\": [" +
                "\"SpImage\"," +
                "\"SpBanner\"," +
                "\"SpThemeAAd\"," +
                "\"SpThemeAPd\"," +
                "\"SpThemeBAd\"," +
                "\"SpThemeBPd\"," +
                "\"SpThemeCAd\"," +
                "\"SpThemeCPd\"," +
                "\"SpThemeDAd\"," +
                "\"SpThemeDPd\"," +
                "\"SpHotSpotAAd\"," +
                "\"SpHotSpotAText\"," +
                "\"SpHotSpotBAd\"," +
                "\"SpHotSpotBText\"," +
                "\"SpHotSpotEAd\"," +
                "\"SpHotSpotEText\"," +
                "\"SpHotSpotFAd\"," +
                "\"SpHotSpotFText\"," +
                "\"SaleRankingListTitle\"," +
                "\"SaleRankingList\"" +
                "]" +
                "}";

        Type type = new StringListMapTypeToken(this).getType();
        // ShopManager.gson must be ready before construction; the parsed map holds one key,
        // "LayoutMetaData", whose value is the code list.
        layoutMetaData = ShopManager.gson.fromJson(layoutMetaDataString, type);
	}

    /**
     * Collects the list items of the supported layouts, in the order of the layout meta data.
     *
     * @param layouts the layout templates
     * @return the list items
     */
    public ArrayList filterLayouts(ArrayList layouts) {
        ArrayList<String> metaData = layoutMetaData.get("LayoutMetaData");

        ArrayList list = new ArrayList();

        for (int i = 0, size = metaData.size(); i < size; ++i) {

            String code = metaData.get(i);

            for (int j = 0, length = layouts.size(); j < length; ++j) {

                LayoutTemplateCodeAndData item = (LayoutTemplateCodeAndData) layouts.get(j);

                // matches needs the whole string to match, so "MobileHome_SpThemeAAd" matches the
                // code SpThemeAAd but not SpThemeA. Every template with a matching code adds its
                // items, so two templates with one code add twice. For example, templates
                // [SpThemeAPd, SpBanner] give the banner rows first, because SpBanner comes
                // earlier in the meta list.
                if (item.Code.matches("MobileHome_" + code)) {

                    addLayoutItems(list, item);
                }
            }
        }

        return list;
    }

    private void addLayoutItems(ArrayList list, LayoutTemplateCodeAndData item) {
        String pattern = "MobileHome_(SpImage|SpCatAd|SpCarousel)";

        // Exclude unsupported layout
        if (item.Code.matches(pattern)) {
            return;
        }

        // Handle layout
        if (item.Data != null && item.Data.size() > 0) {

            for (int i = 0, length = item.Data.size(); i < length; ++i) {

                LayoutItem object = new LayoutItem(itemViewType, item.Code, item.Data.get(i));

                // Banner entries become plain HomeListItems; the other codes become HomeRows whose
                // number picks the row kind. \w matches one character, so MobileHome_SpThemeCAd
                // gives 1005 and MobileHome_SpHotSpotEText gives 1008. A code matching no branch
                // still builds a LayoutItem but adds nothing.
                if (item.Code.equals("MobileHome_SpBanner")) {

                    list.add(new HomeListItem(object));
                } else if (item.Code.matches("MobileHome_SpTheme\\wAd")) {

                    list.add(new HomeRow(object, 1005));
                } else if (item.Code.matches("MobileHome_SpTheme\\wPd")) {

                    list.add(new HomeRow(object, 1006));
                } else if (item.Code.matches("MobileHome_SpHotSpot\\wAd")) {

                    list.add(new HomeRow(object, 1007));
                } else if (item.Code.matches("MobileHome_SpHotSpot\\wText")) {
                    list.add(new HomeRow(object, 1008));
                }
            }
        }
    }

	public static ArrayList toInfoModuleItems(List infos, String shopName) {
		ArrayList list = new ArrayList();

		for (int i = 0, size = infos.size(); i < size; ++i) {
			// Each element must be an InfoModuleItemOfficial or the cast throws. Every row gets
			// type 1009 and the same shop name; an empty list gives an empty result.
			list.add(new HomeRow(new InfoModuleItem((InfoModuleItemOfficial) infos.get(i), shopName), 1009));
		}

		return list;
	}

	public static ArrayList toSaleRankingItems(SaleRanking saleRanking, TypedArray itemPageIndexColor) {
		ArrayList list = new ArrayList();

		// Null or empty data returns an empty list without reading itemPageIndexColor.
		if (saleRanking.data == null || saleRanking.data.size() <= 0) {
			return list;
		}

		for (int i = 0, size = saleRanking.data.size(); i < size; ++i) {
			// The i-th ranking entry takes the i-th drawable of itemPageIndexColor, so the colour
			// follows rank position.
			list.add(new HomeRow(new SaleRankingItem(saleRanking.data.get(i), itemPageIndexColor.getDrawable(i)), 1010));
		}

		return list;
	}

	public static ArrayList toSalePageItems(List items, String label) {
		ArrayList list = new ArrayList();

		for (int i = 0, size = items.size(); i < size; ++i) {
			// Each element must be a SalePageShort; all rows share type 1011 and the same label.
			list.add(new HomeRow(new SalePageDisplayItem((SalePageShort) items.get(i), label), 1011));
		}

		return list;
	}
}
