/*
 * Links this app's data-binding layouts to the binding classes that wrap them, and converts in
 * both directions between layout ids, view tags and binding-variable names. getDataBinder turns an
 * R.layout id into a local id from 1 to 41 through INTERNAL_LAYOUT_ID_LOOKUP, checks the root
 * view's tag against the string expected for that layout, and builds the matching binding.
 * getLayoutId goes the other way, from that tag string back to the R.layout id, through
 * InnerLayoutIdLookup. convertBrIdToString turns a binding-variable id into its name through
 * InnerBrLookup. All three tables are filled once in static initializers and are only read by the
 * methods here, and collectDependencies returns three further mappers.
 */
package com.ixbevan.star.wars;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixbevan.star.dict.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.binding.AboutBinding;
import app.binding.AppGuideItemBinding;
import app.binding.AnkiCardListBinding;
import app.binding.ClearNotificationBinding;
import app.binding.DeviceInfoBinding;
import app.binding.DictItemBinding;
import app.binding.EtymologyBinding;
import app.binding.FrgExtWordBinding;
import app.binding.ExtWordDefineInfoBinding;
import app.binding.ExtWordExampleBinding;
import app.binding.ExtWordInfoBinding;
import app.binding.FrgFavListBinding;
import app.binding.FavPageWordInfoBinding;
import app.binding.FloatingWordBinding;
import app.binding.FragHomeBinding;
import app.binding.FrgMyBinding;
import app.binding.FrgParserWordBinding;
import app.binding.ParserWordInfoBinding;
import app.binding.ForgetPasswordBinding;
import app.binding.ReciteWordInfoBinding;
import app.binding.FragReciteWordListBinding;
import app.binding.SettingsActBinding;
import app.binding.SettingsBinding;
import app.binding.SplitDashViewBinding;
import app.binding.SplitViewBinding;
import app.binding.ToggleBinding;
import app.binding.UserInfoBinding;
import app.binding.VipBinding;
import app.binding.WordBinding;
import app.binding.WordDefineBinding;
import app.binding.WordDetailActBinding;
import app.binding.WordDetailBinding;
import app.binding.DialogWordGistBindingImpl;
import app.binding.WordInfoBinding;
import app.binding.WordItemBinding;
import app.binding.WordExampleBinding;

/**
 * Each layout appears in four places that must agree: a LAYOUT_ constant, a put in the static
 * block, a case in getDataBinder with its tag string, and an entry in InnerLayoutIdLookup. A
 * layout added to only some of them is either not recognised (null result) or fails its tag check.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local ids run from 1 to 41 with no gaps, one per layout, and 0 is never assigned. This matters
   * because SparseIntArray.get returns 0 for an absent key, and getDataBinder reads 0 as "layout
   * not listed here".
   */
  private static final int LAYOUT_ACTAPPABOUT = 1;

  private static final int LAYOUT_ACTAPPSETTINGS = 2;

  private static final int LAYOUT_ACTAPPVIP = 3;

  private static final int LAYOUT_ACTCLEARNOTIFICATION = 4;

  private static final int LAYOUT_ACTDICTHTML = 5;

  private static final int LAYOUT_ACTDICTINFO = 6;

  private static final int LAYOUT_ACTDICTMANAGER = 7;

  private static final int LAYOUT_ACTLOGIN = 8;

  private static final int LAYOUT_ACTPSWCHANGE = 9;

  private static final int LAYOUT_ACTPSWFORGET = 10;

  private static final int LAYOUT_ACTSETTINGS = 11;

  private static final int LAYOUT_ACTUSERINFO = 12;

  private static final int LAYOUT_ACTWORDDETAIL = 13;

  private static final int LAYOUT_APPGUIDEITEMVIEW = 14;

  private static final int LAYOUT_FRGANKICARDLIST = 15;

  private static final int LAYOUT_FRGEXTWORD = 16;

  private static final int LAYOUT_FRGFAVLIST = 17;

  private static final int LAYOUT_FRGHOME = 18;

  private static final int LAYOUT_FRGMY = 19;

  private static final int LAYOUT_FRGPARSERWORD = 20;

  private static final int LAYOUT_FRGRECITEWORDLIST = 21;

  private static final int LAYOUT_LAYOUTANKIBACKCARD = 22;

  private static final int LAYOUT_LAYOUTDIALOGWORDGIST = 23;

  private static final int LAYOUT_LAYOUTWORDGIST = 24;

  private static final int LAYOUT_RVIVANKICARDINFO = 25;

  private static final int LAYOUT_RVIVDEVICEINFO = 26;

  private static final int LAYOUT_RVIVDICTINFO = 27;

  private static final int LAYOUT_RVIVEXTETYMOLOGY = 28;

  private static final int LAYOUT_RVIVEXTSPLITDASHVIEW = 29;

  private static final int LAYOUT_RVIVEXTSPLITVIEW = 30;

  private static final int LAYOUT_RVIVEXTWORDDEFINEINFO = 31;

  private static final int LAYOUT_RVIVEXTWORDEXAMPLE = 32;

  private static final int LAYOUT_RVIVEXTWORDINFO = 33;

  private static final int LAYOUT_RVIVFAVPAGEWORDINFO = 34;

  private static final int LAYOUT_RVIVFAVWORDINFO = 35;

  private static final int LAYOUT_RVIVPARSERWORDINFO = 36;

  private static final int LAYOUT_RVIVRECITEWORDINFO = 37;

  private static final int LAYOUT_RVIVSINGLECHOICE = 38;

  private static final int LAYOUT_RVIVWORDDEFINEINFO = 39;

  private static final int LAYOUT_RVIVWORDEXAMPLEINFO = 40;

  private static final int LAYOUT_RVIVWORDINFO = 41;

  /**
   * Keys are R.layout resource ids and values are the local LAYOUT_ ids. The initial capacity of
   * 41 equals the number of puts below, so the array does not need to grow while the static block
   * runs.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(41);

  static {
    // The static block runs when the class initialises, so the table is full before any
    // getDataBinder call can read it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_app_about, LAYOUT_ACTAPPABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_app_settings, LAYOUT_ACTAPPSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_app_vip, LAYOUT_ACTAPPVIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_clear_notification, LAYOUT_ACTCLEARNOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_dict_html, LAYOUT_ACTDICTHTML);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_dict_info, LAYOUT_ACTDICTINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_dict_manager, LAYOUT_ACTDICTMANAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_login, LAYOUT_ACTLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_psw_change, LAYOUT_ACTPSWCHANGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_psw_forget, LAYOUT_ACTPSWFORGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_settings, LAYOUT_ACTSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_user_info, LAYOUT_ACTUSERINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_word_detail, LAYOUT_ACTWORDDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_guide_item_view, LAYOUT_APPGUIDEITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frg_anki_card_list, LAYOUT_FRGANKICARDLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frg_ext_word, LAYOUT_FRGEXTWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frg_fav_list, LAYOUT_FRGFAVLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frg_home, LAYOUT_FRGHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frg_my, LAYOUT_FRGMY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frg_parser_word, LAYOUT_FRGPARSERWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frg_recite_word_list, LAYOUT_FRGRECITEWORDLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_anki_back_card, LAYOUT_LAYOUTANKIBACKCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_dialog_word_gist, LAYOUT_LAYOUTDIALOGWORDGIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_word_gist, LAYOUT_LAYOUTWORDGIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_iv_anki_card_info, LAYOUT_RVIVANKICARDINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_iv_device_info, LAYOUT_RVIVDEVICEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_iv_dict_info, LAYOUT_RVIVDICTINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_iv_ext_etymology, LAYOUT_RVIVEXTETYMOLOGY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_iv_ext_split_dash_view, LAYOUT_RVIVEXTSPLITDASHVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_iv_ext_split_view, LAYOUT_RVIVEXTSPLITVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_iv_ext_word_define_info, LAYOUT_RVIVEXTWORDDEFINEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_iv_ext_word_example, LAYOUT_RVIVEXTWORDEXAMPLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_iv_ext_word_info, LAYOUT_RVIVEXTWORDINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_iv_fav_page_word_info, LAYOUT_RVIVFAVPAGEWORDINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_iv_fav_word_info, LAYOUT_RVIVFAVWORDINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_iv_parser_word_info, LAYOUT_RVIVPARSERWORDINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_iv_recite_word_info, LAYOUT_RVIVRECITEWORDINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_iv_single_choice, LAYOUT_RVIVSINGLECHOICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_iv_word_define_info, LAYOUT_RVIVWORDDEFINEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_iv_word_example_info, LAYOUT_RVIVWORDEXAMPLEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_iv_word_info, LAYOUT_RVIVWORDINFO);
  }

  /**
   * Example: R.layout.frg_home maps to local id 18. The view's tag must then equal
   * "layout/frg_home_0", and the result is a FragHomeBinding. An unknown layoutId returns null without
   * ever reading the tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layoutId gives 0, because SparseIntArray.get defaults to 0. For example, a layout
    // that belongs to a library module skips the whole block and reaches the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is recognised. A listed layout whose root view has
      // no tag fails with a RuntimeException rather than the IllegalArgumentException used for a
      // wrong tag.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case calls equals on the string literal, not on the tag. A tag that is not a String,
      // such as an Integer, therefore compares false and reaches the IllegalArgumentException,
      // which names the layout and the tag received, instead of causing a ClassCastException or
      // NullPointerException. Only the "_0" form is accepted: a view tagged "layout/frg_home_1"
      // for R.layout.frg_home is rejected.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTAPPABOUT: {
          if ("layout/act_app_about_0".equals(tag)) {
            return new AboutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for act_app_about is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTAPPSETTINGS: {
          if ("layout/act_app_settings_0".equals(tag)) {
            return new SettingsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for act_app_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTAPPVIP: {
          if ("layout/act_app_vip_0".equals(tag)) {
            return new VipBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for act_app_vip is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTCLEARNOTIFICATION: {
          if ("layout/act_clear_notification_0".equals(tag)) {
            return new ClearNotificationBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for act_clear_notification is invalid. Received: " + tag);
        }
        // The binding class chosen for a layout cannot be derived from the layout's name. For
        // example, act_dict_html builds MainBindingImpl while act_app_about builds AboutBinding.
        // Any change must keep each pairing exactly as listed.
        case  LAYOUT_ACTDICTHTML: {
          if ("layout/act_dict_html_0".equals(tag)) {
            // app.binding.MainBindingImpl and the other fully qualified names below live in the
            // same app.binding package as the imported bindings. The qualification changes only
            // how the class is written, not which class is built.
            return new app.binding.MainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_dict_html is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTDICTINFO: {
          if ("layout/act_dict_info_0".equals(tag)) {
            return new app.binding.DictInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_dict_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTDICTMANAGER: {
          if ("layout/act_dict_manager_0".equals(tag)) {
            return new app.binding.DictListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_dict_manager is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTLOGIN: {
          if ("layout/act_login_0".equals(tag)) {
            return new app.binding.LoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTPSWCHANGE: {
          if ("layout/act_psw_change_0".equals(tag)) {
            return new app.binding.ChangePasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_psw_change is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTPSWFORGET: {
          if ("layout/act_psw_forget_0".equals(tag)) {
            return new ForgetPasswordBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for act_psw_forget is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTSETTINGS: {
          if ("layout/act_settings_0".equals(tag)) {
            return new SettingsActBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for act_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTUSERINFO: {
          if ("layout/act_user_info_0".equals(tag)) {
            return new UserInfoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for act_user_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTWORDDETAIL: {
          if ("layout/act_word_detail_0".equals(tag)) {
            return new WordDetailActBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for act_word_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_APPGUIDEITEMVIEW: {
          if ("layout/app_guide_item_view_0".equals(tag)) {
            return new AppGuideItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for app_guide_item_view is invalid. Received: " + tag);
        }
        case  LAYOUT_FRGANKICARDLIST: {
          if ("layout/frg_anki_card_list_0".equals(tag)) {
            return new AnkiCardListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for frg_anki_card_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRGEXTWORD: {
          if ("layout/frg_ext_word_0".equals(tag)) {
            return new FrgExtWordBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for frg_ext_word is invalid. Received: " + tag);
        }
        case  LAYOUT_FRGFAVLIST: {
          if ("layout/frg_fav_list_0".equals(tag)) {
            return new FrgFavListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for frg_fav_list is invalid. Received: " + tag);
        }
        // This case is the one traced in the method's Javadoc.
        case  LAYOUT_FRGHOME: {
          if ("layout/frg_home_0".equals(tag)) {
            return new FragHomeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for frg_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRGMY: {
          if ("layout/frg_my_0".equals(tag)) {
            return new FrgMyBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for frg_my is invalid. Received: " + tag);
        }
        case  LAYOUT_FRGPARSERWORD: {
          if ("layout/frg_parser_word_0".equals(tag)) {
            return new FrgParserWordBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for frg_parser_word is invalid. Received: " + tag);
        }
        case  LAYOUT_FRGRECITEWORDLIST: {
          if ("layout/frg_recite_word_list_0".equals(tag)) {
            return new FragReciteWordListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for frg_recite_word_list is invalid. Received: " + tag);
        }
        // Here, as elsewhere, the tag string is built from the layout's resource name, while the
        // binding class (WordDetailBinding) is named independently of it.
        case  LAYOUT_LAYOUTANKIBACKCARD: {
          if ("layout/layout_anki_back_card_0".equals(tag)) {
            return new WordDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_anki_back_card is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTDIALOGWORDGIST: {
          if ("layout/layout_dialog_word_gist_0".equals(tag)) {
            return new DialogWordGistBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_dialog_word_gist is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTWORDGIST: {
          if ("layout/layout_word_gist_0".equals(tag)) {
            return new FloatingWordBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_word_gist is invalid. Received: " + tag);
        }
        // A tag that matches a different layout's string is still rejected. For example,
        // "layout/rv_iv_word_info_0" passed with R.layout.rv_iv_anki_card_info throws here instead
        // of building a WordInfoBinding.
        case  LAYOUT_RVIVANKICARDINFO: {
          if ("layout/rv_iv_anki_card_info_0".equals(tag)) {
            return new WordBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for rv_iv_anki_card_info is invalid. Received: " + tag);
        }
        case  LAYOUT_RVIVDEVICEINFO: {
          if ("layout/rv_iv_device_info_0".equals(tag)) {
            return new DeviceInfoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for rv_iv_device_info is invalid. Received: " + tag);
        }
        case  LAYOUT_RVIVDICTINFO: {
          if ("layout/rv_iv_dict_info_0".equals(tag)) {
            return new DictItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for rv_iv_dict_info is invalid. Received: " + tag);
        }
        case  LAYOUT_RVIVEXTETYMOLOGY: {
          if ("layout/rv_iv_ext_etymology_0".equals(tag)) {
            return new EtymologyBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for rv_iv_ext_etymology is invalid. Received: " + tag);
        }
        case  LAYOUT_RVIVEXTSPLITDASHVIEW: {
          if ("layout/rv_iv_ext_split_dash_view_0".equals(tag)) {
            return new SplitDashViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for rv_iv_ext_split_dash_view is invalid. Received: " + tag);
        }
        case  LAYOUT_RVIVEXTSPLITVIEW: {
          if ("layout/rv_iv_ext_split_view_0".equals(tag)) {
            return new SplitViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for rv_iv_ext_split_view is invalid. Received: " + tag);
        }
        case  LAYOUT_RVIVEXTWORDDEFINEINFO: {
          if ("layout/rv_iv_ext_word_define_info_0".equals(tag)) {
            return new ExtWordDefineInfoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for rv_iv_ext_word_define_info is invalid. Received: " + tag);
        }
        case  LAYOUT_RVIVEXTWORDEXAMPLE: {
          if ("layout/rv_iv_ext_word_example_0".equals(tag)) {
            return new ExtWordExampleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for rv_iv_ext_word_example is invalid. Received: " + tag);
        }
        case  LAYOUT_RVIVEXTWORDINFO: {
          if ("layout/rv_iv_ext_word_info_0".equals(tag)) {
            return new ExtWordInfoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for rv_iv_ext_word_info is invalid. Received: " + tag);
        }
        case  LAYOUT_RVIVFAVPAGEWORDINFO: {
          if ("layout/rv_iv_fav_page_word_info_0".equals(tag)) {
            return new FavPageWordInfoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for rv_iv_fav_page_word_info is invalid. Received: " + tag);
        }
        case  LAYOUT_RVIVFAVWORDINFO: {
          if ("layout/rv_iv_fav_word_info_0".equals(tag)) {
            return new WordItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for rv_iv_fav_word_info is invalid. Received: " + tag);
        }
        case  LAYOUT_RVIVPARSERWORDINFO: {
          if ("layout/rv_iv_parser_word_info_0".equals(tag)) {
            return new ParserWordInfoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for rv_iv_parser_word_info is invalid. Received: " + tag);
        }
        case  LAYOUT_RVIVRECITEWORDINFO: {
          if ("layout/rv_iv_recite_word_info_0".equals(tag)) {
            return new ReciteWordInfoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for rv_iv_recite_word_info is invalid. Received: " + tag);
        }
        case  LAYOUT_RVIVSINGLECHOICE: {
          if ("layout/rv_iv_single_choice_0".equals(tag)) {
            return new ToggleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for rv_iv_single_choice is invalid. Received: " + tag);
        }
        case  LAYOUT_RVIVWORDDEFINEINFO: {
          if ("layout/rv_iv_word_define_info_0".equals(tag)) {
            return new WordDefineBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for rv_iv_word_define_info is invalid. Received: " + tag);
        }
        case  LAYOUT_RVIVWORDEXAMPLEINFO: {
          if ("layout/rv_iv_word_example_info_0".equals(tag)) {
            return new WordExampleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for rv_iv_word_example_info is invalid. Received: " + tag);
        }
        case  LAYOUT_RVIVWORDINFO: {
          if ("layout/rv_iv_word_info_0".equals(tag)) {
            return new WordInfoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for rv_iv_word_info is invalid. Received: " + tag);
        }
      }
    }
    // This is reached only when layoutId is not in INTERNAL_LAYOUT_ID_LOOKUP. Every one of the 41
    // local ids has a case that either returns a binding or throws.
    return null;
  }

  /**
   * Reverse lookup from a root-view tag to the R.layout id, for example "layout/frg_home_0" gives
   * R.layout.frg_home. 0 means "not a layout of this mapper", the same sentinel that
   * INTERNAL_LAYOUT_ID_LOOKUP uses.
   */
  @Override
  public int getLayoutId(String tag) {
    // The null check comes first, because HashMap would accept a null key and simply miss.
    // Returning early keeps the result at 0 without a map lookup.
    if (tag == null) {
      return 0;
    }
    // The match is on the exact string. "layout/frg_home_1", or a name with different case, gives
    // null here and so 0. The null test before unboxing avoids a NullPointerException from
    // converting a missing Integer to int.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Overload for a layout inflated into several root views. A null or empty array returns null
   * before any lookup, so views[0] below is always present.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same 0-means-unknown rule as the single-view overload.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. For a listed layout, a missing tag throws here, just
      // as in the single-view overload.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path that does not throw ends here with null. No listed layout builds a binding from a
    // views array in this method.
    return null;
  }

  /**
   * Converts a binding-variable id to its name using InnerBrLookup. For example, 10 gives "model"
   * and 0 gives "_all".
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for a key it does not hold. Any id outside 0 to 18, such as 19
    // or -1, therefore comes back as null rather than throwing, and callers must handle that.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns mappers from other modules, which cover layouts and variable ids this class does not
   * list. A new list is built on every call, so callers may change it without affecting later
   * calls.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 3 matches the three adds that follow.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    // The first entry is the base-adapters mapper from androidx.databinding. The two after it come
    // from library modules that the app depends on.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.lorrivex.sunflower.uniqueadapter.library.DataBinderMapperImpl());
    result.add(new com.extstars.android.support.library.DataBinderMapperImpl());
    return result;
  }

  /**
   * Table of binding-variable ids to names, used only by convertBrIdToString in the code here.
   */
  public static class InnerBrLookup {
    /**
     * The capacity of 19 equals the number of entries, ids 0 through 18.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(19);

    static {
      // The ids are contiguous from 0. After "_all", the names are in alphabetical order, so a new
      // variable inserted in the middle shifts the id of every name after it.
      sKeys.put(0, "_all");
      sKeys.put(1, "cfg");
      sKeys.put(2, "count");
      sKeys.put(3, "dictInfo");
      sKeys.put(4, "isActivate");
      sKeys.put(5, "isAppCenter");
      sKeys.put(6, "isHidden");
      sKeys.put(7, "isLogin");
      sKeys.put(8, "isWoman");
      sKeys.put(9, "jumpDict");
      sKeys.put(10, "model");
      sKeys.put(11, "onCheckedChangePresenter");
      sKeys.put(12, "onClickPresenter");
      sKeys.put(13, "onLongClickPresenter");
      sKeys.put(14, "themeMode");
      sKeys.put(15, "user");
      sKeys.put(16, "userInfo");
      sKeys.put(17, "version");
      sKeys.put(18, "viewModel");
    }
  }

  /**
   * Tag-to-layout table read by getLayoutId. Its 41 keys are exactly the tag strings that the
   * getDataBinder cases accept.
   */
  public static class InnerLayoutIdLookup {
    /**
     * The capacity of 41 matches the number of puts. With HashMap's default load factor this
     * rounds up to a table large enough that no resize happens while the entries are added.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(41);

    static {
      // Each value is the same R.layout id used as a key in INTERNAL_LAYOUT_ID_LOOKUP, so the two
      // methods round-trip. For example, getLayoutId("layout/frg_home_0") returns
      // R.layout.frg_home, and getDataBinder with that id and a view tagged the same string builds
      // FragHomeBinding. Changing a tag here without changing its switch case breaks that round
      // trip.
      sKeys.put("layout/act_app_about_0", com.ixbevan.star.dict.R.layout.act_app_about);
      sKeys.put("layout/act_app_settings_0", com.ixbevan.star.dict.R.layout.act_app_settings);
      sKeys.put("layout/act_app_vip_0", com.ixbevan.star.dict.R.layout.act_app_vip);
      sKeys.put("layout/act_clear_notification_0", com.ixbevan.star.dict.R.layout.act_clear_notification);
      sKeys.put("layout/act_dict_html_0", com.ixbevan.star.dict.R.layout.act_dict_html);
      sKeys.put("layout/act_dict_info_0", com.ixbevan.star.dict.R.layout.act_dict_info);
      sKeys.put("layout/act_dict_manager_0", com.ixbevan.star.dict.R.layout.act_dict_manager);
      sKeys.put("layout/act_login_0", com.ixbevan.star.dict.R.layout.act_login);
      sKeys.put("layout/act_psw_change_0", com.ixbevan.star.dict.R.layout.act_psw_change);
      sKeys.put("layout/act_psw_forget_0", com.ixbevan.star.dict.R.layout.act_psw_forget);
      sKeys.put("layout/act_settings_0", com.ixbevan.star.dict.R.layout.act_settings);
      sKeys.put("layout/act_user_info_0", com.ixbevan.star.dict.R.layout.act_user_info);
      sKeys.put("layout/act_word_detail_0", com.ixbevan.star.dict.R.layout.act_word_detail);
      sKeys.put("layout/app_guide_item_view_0", com.ixbevan.star.dict.R.layout.app_guide_item_view);
      sKeys.put("layout/frg_anki_card_list_0", com.ixbevan.star.dict.R.layout.frg_anki_card_list);
      sKeys.put("layout/frg_ext_word_0", com.ixbevan.star.dict.R.layout.frg_ext_word);
      sKeys.put("layout/frg_fav_list_0", com.ixbevan.star.dict.R.layout.frg_fav_list);
      sKeys.put("layout/frg_home_0", com.ixbevan.star.dict.R.layout.frg_home);
      sKeys.put("layout/frg_my_0", com.ixbevan.star.dict.R.layout.frg_my);
      sKeys.put("layout/frg_parser_word_0", com.ixbevan.star.dict.R.layout.frg_parser_word);
      sKeys.put("layout/frg_recite_word_list_0", com.ixbevan.star.dict.R.layout.frg_recite_word_list);
      sKeys.put("layout/layout_anki_back_card_0", com.ixbevan.star.dict.R.layout.layout_anki_back_card);
      sKeys.put("layout/layout_dialog_word_gist_0", com.ixbevan.star.dict.R.layout.layout_dialog_word_gist);
      sKeys.put("layout/layout_word_gist_0", com.ixbevan.star.dict.R.layout.layout_word_gist);
      sKeys.put("layout/rv_iv_anki_card_info_0", com.ixbevan.star.dict.R.layout.rv_iv_anki_card_info);
      sKeys.put("layout/rv_iv_device_info_0", com.ixbevan.star.dict.R.layout.rv_iv_device_info);
      sKeys.put("layout/rv_iv_dict_info_0", com.ixbevan.star.dict.R.layout.rv_iv_dict_info);
      sKeys.put("layout/rv_iv_ext_etymology_0", com.ixbevan.star.dict.R.layout.rv_iv_ext_etymology);
      sKeys.put("layout/rv_iv_ext_split_dash_view_0", com.ixbevan.star.dict.R.layout.rv_iv_ext_split_dash_view);
      sKeys.put("layout/rv_iv_ext_split_view_0", com.ixbevan.star.dict.R.layout.rv_iv_ext_split_view);
      sKeys.put("layout/rv_iv_ext_word_define_info_0", com.ixbevan.star.dict.R.layout.rv_iv_ext_word_define_info);
      sKeys.put("layout/rv_iv_ext_word_example_0", com.ixbevan.star.dict.R.layout.rv_iv_ext_word_example);
      sKeys.put("layout/rv_iv_ext_word_info_0", com.ixbevan.star.dict.R.layout.rv_iv_ext_word_info);
      sKeys.put("layout/rv_iv_fav_page_word_info_0", com.ixbevan.star.dict.R.layout.rv_iv_fav_page_word_info);
      sKeys.put("layout/rv_iv_fav_word_info_0", com.ixbevan.star.dict.R.layout.rv_iv_fav_word_info);
      sKeys.put("layout/rv_iv_parser_word_info_0", com.ixbevan.star.dict.R.layout.rv_iv_parser_word_info);
      sKeys.put("layout/rv_iv_recite_word_info_0", com.ixbevan.star.dict.R.layout.rv_iv_recite_word_info);
      sKeys.put("layout/rv_iv_single_choice_0", com.ixbevan.star.dict.R.layout.rv_iv_single_choice);
      sKeys.put("layout/rv_iv_word_define_info_0", com.ixbevan.star.dict.R.layout.rv_iv_word_define_info);
      sKeys.put("layout/rv_iv_word_example_info_0", com.ixbevan.star.dict.R.layout.rv_iv_word_example_info);
      sKeys.put("layout/rv_iv_word_info_0", com.ixbevan.star.dict.R.layout.rv_iv_word_info);
    }
  }
}
