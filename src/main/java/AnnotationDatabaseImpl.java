/*
 * Supplies injection metadata by writing class and member names as strings into collections the
 * caller passes in, so nothing here holds state of its own. The caller provides each container and
 * reads it back after the fill call, and every method only adds or replaces entries. Field
 * injection is recorded under the single InjectView annotation key for ten activity classes, and
 * the same ten classes are listed as holding injection points. The bindable-type list holds view
 * widgets plus fragment managers chosen by runtime flags, while the method and constructor lookups
 * stay empty.
 */
import com.google.inject.AnnotationDatabase;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Each override fills only the argument it is given and no method reads another's output, so the
 * order in which the fill methods are called does not change the result.
 */
public class AnnotationDatabaseImpl extends AnnotationDatabase {
    @Override
	public void fillAnnotationClassesAndFieldsNames(
			HashMap<String, Map<String, Set<String>>> mapAnnotationToMapClassWithInjectionNameToFieldSet) {
		// Holds the inner map from fully qualified class name to the set of field names injected
		// in that class, fetched or created once for the InjectView key.
		Map<String, Set<String>> mapClassWithInjectionNameToFieldSet;
		// Points at a fresh set for each class, so no two classes share a set even when they list
		// the same field names, such as listView and empty.
		Set<String> fieldNameSet;

		/*
		 * Init fields injection
		 */

		/* Binds roboguice.inject.InjectView */
		mapClassWithInjectionNameToFieldSet = mapAnnotationToMapClassWithInjectionNameToFieldSet.get("roboguice.inject.InjectView");
		// Reuses an inner map already stored under InjectView so entries left by an earlier fill
		// survive; a new map is created only when the key is absent, and registering it before
		// filling is fine because the outer map holds the same reference the later puts write
		// into.
		if (mapClassWithInjectionNameToFieldSet == null) {
			mapClassWithInjectionNameToFieldSet = new HashMap<String, Set<String>>();
			mapAnnotationToMapClassWithInjectionNameToFieldSet.put("roboguice.inject.InjectView", mapClassWithInjectionNameToFieldSet);
		}
		/* Binds com.valtevia.wuliuseller.Controllers.HomePageModules.MyDriverModules.MyDriverActivity */
		fieldNameSet = new HashSet<String>();
		// Field names are stored as plain strings with no check here, so a misspelled name is kept
		// exactly as written.
		fieldNameSet.add("listView");
		fieldNameSet.add("tv_empty");
		// put replaces any set already held for this class rather than merging with it, so field
		// names from a prior fill for the same class are dropped.
		mapClassWithInjectionNameToFieldSet.put("com.valtevia.wuliuseller.Controllers.HomePageModules.MyDriverModules.MyDriverActivity", fieldNameSet);
		/* Binds com.valtevia.wuliuseller.Controllers.OrderModules.GuiJiActivity */
		fieldNameSet = new HashSet<String>();
		fieldNameSet.add("tv_date");
		fieldNameSet.add("tv_carnum");
		fieldNameSet.add("tv_drivername");
		fieldNameSet.add("tv_location");
		fieldNameSet.add("tv_phone");
		mapClassWithInjectionNameToFieldSet.put("com.valtevia.wuliuseller.Controllers.OrderModules.GuiJiActivity", fieldNameSet);
		/* Binds com.valtevia.wuliuseller.Controllers.HomePageModules.MyCarsModules.MyCarsActivity */
		fieldNameSet = new HashSet<String>();
		fieldNameSet.add("listView");
		fieldNameSet.add("empty");
		mapClassWithInjectionNameToFieldSet.put("com.valtevia.wuliuseller.Controllers.HomePageModules.MyCarsModules.MyCarsActivity", fieldNameSet);
		/* Binds com.valtevia.wuliuseller.Controllers.HomePageModules.MyMotorcadeModules.Motorcade.MyMotorcadeActivity */
		fieldNameSet = new HashSet<String>();
		fieldNameSet.add("listView");
		fieldNameSet.add("tv_empty");
		mapClassWithInjectionNameToFieldSet.put("com.valtevia.wuliuseller.Controllers.HomePageModules.MyMotorcadeModules.Motorcade.MyMotorcadeActivity", fieldNameSet);
		/* Binds com.valtevia.wuliuseller.Controllers.LoginAndOutModules.RegisterActivity */
		fieldNameSet = new HashSet<String>();
		fieldNameSet.add("register_success_view");
		fieldNameSet.add("register_info_view");
		mapClassWithInjectionNameToFieldSet.put("com.valtevia.wuliuseller.Controllers.LoginAndOutModules.RegisterActivity", fieldNameSet);
		/* Binds com.valtevia.wuliuseller.Controllers.HomePageModules.MyCarsModules.MyCarFollPhoListActivity */
		fieldNameSet = new HashSet<String>();
		fieldNameSet.add("listView");
		fieldNameSet.add("empty");
		mapClassWithInjectionNameToFieldSet.put("com.valtevia.wuliuseller.Controllers.HomePageModules.MyCarsModules.MyCarFollPhoListActivity", fieldNameSet);
		/* Binds com.valtevia.wuliuseller.Controllers.HomePageModules.ShipperGoodsModules.ChooseCownerGoodsDetailActivity */
		fieldNameSet = new HashSet<String>();
		fieldNameSet.add("split_goods_count");
		fieldNameSet.add("total_waybill_fee");
		fieldNameSet.add("remind_goods_count");
		fieldNameSet.add("split_goods_unit");
		fieldNameSet.add("goods_detail_list_layout");
		fieldNameSet.add("remind_goods_unit");
		mapClassWithInjectionNameToFieldSet.put("com.valtevia.wuliuseller.Controllers.HomePageModules.ShipperGoodsModules.ChooseCownerGoodsDetailActivity", fieldNameSet);
		/* Binds com.valtevia.wuliuseller.Controllers.HomePageModules.MyMotorcadeModules.Motorcade.MotorcadeDetailActivity */
		fieldNameSet = new HashSet<String>();
		// Sixteen names go into this set; a HashSet ignores a repeated add, so listing a name
		// twice would still leave a single entry.
		fieldNameSet.add("tv_carzaizhong");
		fieldNameSet.add("tv_changpaoluxian");
		fieldNameSet.add("btn_guijin");
		fieldNameSet.add("iv_call");
		fieldNameSet.add("tv_right");
		fieldNameSet.add("tv_phonenum");
		fieldNameSet.add("image1");
		fieldNameSet.add("tv_renhzeng");
		fieldNameSet.add("btn_yundan");
		fieldNameSet.add("tv_sijiname");
		fieldNameSet.add("et_remark");
		fieldNameSet.add("tv_date");
		fieldNameSet.add("tv_carnum");
		fieldNameSet.add("tv_left");
		fieldNameSet.add("tv_carlength");
		fieldNameSet.add("tv_cartype");
		mapClassWithInjectionNameToFieldSet.put("com.valtevia.wuliuseller.Controllers.HomePageModules.MyMotorcadeModules.Motorcade.MotorcadeDetailActivity", fieldNameSet);
		/* Binds com.valtevia.wuliuseller.Controllers.HomePageModules.MyDriverModules.SynchroCarActivity */
		fieldNameSet = new HashSet<String>();
		// Three names here, loading_view in addition to the listView and empty pair used by the
		// other list screens.
		fieldNameSet.add("loading_view");
		fieldNameSet.add("listView");
		fieldNameSet.add("empty");
		mapClassWithInjectionNameToFieldSet.put("com.valtevia.wuliuseller.Controllers.HomePageModules.MyDriverModules.SynchroCarActivity", fieldNameSet);
		/* Binds com.valtevia.wuliuseller.Controllers.HomePageModules.MyMotorcadeModules.Motorcade.SearchCarActivity */
		fieldNameSet = new HashSet<String>();
		fieldNameSet.add("listView");
		fieldNameSet.add("empty");
		mapClassWithInjectionNameToFieldSet.put("com.valtevia.wuliuseller.Controllers.HomePageModules.MyMotorcadeModules.Motorcade.SearchCarActivity", fieldNameSet);
		/* /Init fields injection */

	}

    /**
     * Adds nothing, so no method injection points exist for any class and the map passed in comes
     * back unchanged, whether it was empty or not.
     */
    @Override
	public void fillAnnotationClassesAndMethods(
			HashMap<String, Map<String, Set<String>>> mapAnnotationToMapClassWithInjectionNameToMethodsSet) {
	}

    /**
     * Likewise leaves the constructor map untouched; no class gets constructor injection entries
     * from this database.
     */
    @Override
	public void fillAnnotationClassesAndConstructors(
			HashMap<String, Map<String, Set<String>>> mapAnnotationToMapClassWithInjectionNameToConstructorsSet) {
	}

    /**
     * Lists the same ten class names that are keyed in the InjectView field map above; adding a
     * class to one without the other leaves the two lookups disagreeing. A repeated call adds
     * nothing new because the set ignores duplicates.
     */
    @Override
	public void fillClassesContainingInjectionPointSet(
			HashSet<String> classesContainingInjectionPointsSet) {
		/* Adds class containing injection points com.valtevia.wuliuseller.Controllers.HomePageModules.MyDriverModules.MyDriverActivity */
		classesContainingInjectionPointsSet.add("com.valtevia.wuliuseller.Controllers.HomePageModules.MyDriverModules.MyDriverActivity");
		/* Adds class containing injection points com.valtevia.wuliuseller.Controllers.OrderModules.GuiJiActivity */
		classesContainingInjectionPointsSet.add("com.valtevia.wuliuseller.Controllers.OrderModules.GuiJiActivity");
		/* Adds class containing injection points com.valtevia.wuliuseller.Controllers.HomePageModules.MyCarsModules.MyCarsActivity */
		classesContainingInjectionPointsSet.add("com.valtevia.wuliuseller.Controllers.HomePageModules.MyCarsModules.MyCarsActivity");
		/* Adds class containing injection points com.valtevia.wuliuseller.Controllers.HomePageModules.MyMotorcadeModules.Motorcade.MyMotorcadeActivity */
		classesContainingInjectionPointsSet.add("com.valtevia.wuliuseller.Controllers.HomePageModules.MyMotorcadeModules.Motorcade.MyMotorcadeActivity");
		/* Adds class containing injection points com.valtevia.wuliuseller.Controllers.LoginAndOutModules.RegisterActivity */
		classesContainingInjectionPointsSet.add("com.valtevia.wuliuseller.Controllers.LoginAndOutModules.RegisterActivity");
		/* Adds class containing injection points com.valtevia.wuliuseller.Controllers.HomePageModules.MyCarsModules.MyCarFollPhoListActivity */
		classesContainingInjectionPointsSet.add("com.valtevia.wuliuseller.Controllers.HomePageModules.MyCarsModules.MyCarFollPhoListActivity");
		/* Adds class containing injection points com.valtevia.wuliuseller.Controllers.HomePageModules.ShipperGoodsModules.ChooseCownerGoodsDetailActivity */
		classesContainingInjectionPointsSet.add("com.valtevia.wuliuseller.Controllers.HomePageModules.ShipperGoodsModules.ChooseCownerGoodsDetailActivity");
		/* Adds class containing injection points com.valtevia.wuliuseller.Controllers.HomePageModules.MyMotorcadeModules.Motorcade.MotorcadeDetailActivity */
		classesContainingInjectionPointsSet.add("com.valtevia.wuliuseller.Controllers.HomePageModules.MyMotorcadeModules.Motorcade.MotorcadeDetailActivity");
		/* Adds class containing injection points com.valtevia.wuliuseller.Controllers.HomePageModules.MyDriverModules.SynchroCarActivity */
		classesContainingInjectionPointsSet.add("com.valtevia.wuliuseller.Controllers.HomePageModules.MyDriverModules.SynchroCarActivity");
		/* Adds class containing injection points com.valtevia.wuliuseller.Controllers.HomePageModules.MyMotorcadeModules.Motorcade.SearchCarActivity */
		classesContainingInjectionPointsSet.add("com.valtevia.wuliuseller.Controllers.HomePageModules.MyMotorcadeModules.Motorcade.SearchCarActivity");

	}

    /**
     * Records the field types used by the injected views plus the fragment manager types. The six
     * view names are added unconditionally, so a set that starts empty ends with six entries when
     * neither fragment flag is true and eight when both are.
     */
    @Override
	public void fillBindableClasses(HashSet<String> injectedClasses) {
		/* Adds injected class com.handmark.pulltorefresh.library.PullToRefreshListView */
		injectedClasses.add("com.handmark.pulltorefresh.library.PullToRefreshListView");
		/* Adds injected class android.widget.LinearLayout */
		injectedClasses.add("android.widget.LinearLayout");
		/* Adds injected class android.widget.TextView */
		injectedClasses.add("android.widget.TextView");
		/* Adds injected class android.widget.ImageView */
		injectedClasses.add("android.widget.ImageView");
		/* Adds injected class android.widget.RelativeLayout */
		injectedClasses.add("android.widget.RelativeLayout");
		/* Adds injected class android.view.View */
		injectedClasses.add("android.view.View");
		// FragmentUtil.hasNative gates the platform FragmentManager, so that name is listed only
		// when the flag is true at call time.
		if(roboguice.fragment.FragmentUtil.hasNative) {
			injectedClasses.add("android.app.FragmentManager");
		}
		// Checked independently of the native flag, so both managers can be added in the same
		// call; with both flags false only the view types remain.
		if(roboguice.fragment.FragmentUtil.hasSupport) {
			injectedClasses.add("android.support.v4.app.FragmentManager");
		}

	}

}
