/*
 * Maps layout resources to their binding classes for the data binding runtime. A root view's
 * layout id is turned into a dense internal id through INTERNAL_LAYOUT_ID_LOOKUP, and a switch on
 * that id checks the view's tag before it constructs the matching binding. Ids 1 to 50 are
 * switched in getDataBinder(View), which hands the rest to internalGetViewDataBinding1.
 * getLayoutId works the other way, turning a tag string into a layout resource id through a lazily
 * filled map, and convertBrIdToString reads a second small lazy table. Each layout must agree
 * across four places: its constant, its put in the static block, its tag key and its case.
 */
package com.fenterix.nppvpatientclient;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenterix.nppvpatientclient.databinding.ActivityAboutBindingImpl;
import com.fenterix.nppvpatientclient.databinding.ActivityBindVentilatorBindingImpl;
import com.fenterix.nppvpatientclient.databinding.ActivityBindVentilatorConfirmBindingImpl;
import com.fenterix.nppvpatientclient.databinding.ActivityCancelledAccountBindingImpl;
import com.fenterix.nppvpatientclient.databinding.ActivityDiaryDetailBindingImpl;
import com.fenterix.nppvpatientclient.databinding.ActivityH5DetailBindingImpl;
import com.fenterix.nppvpatientclient.databinding.ActivityHelpBindingImpl;
import com.fenterix.nppvpatientclient.databinding.ActivityKnockCompleteBindingImpl;
import com.fenterix.nppvpatientclient.databinding.ActivityLoginBindingImpl;
import com.fenterix.nppvpatientclient.databinding.ActivityMainBindingImpl;
import com.fenterix.nppvpatientclient.databinding.ActivityMessageDetailBindingImpl;
import com.fenterix.nppvpatientclient.databinding.ActivityMine2BindingImpl;
import com.fenterix.nppvpatientclient.databinding.ActivityMine3BindingImpl;
import com.fenterix.nppvpatientclient.databinding.ActivityMineBindingImpl;
import com.fenterix.nppvpatientclient.databinding.ActivityModifyPasswordBindingImpl;
import com.fenterix.nppvpatientclient.databinding.ActivityMonitorBindingImpl;
import com.fenterix.nppvpatientclient.databinding.ActivityPrivacyAgreementBindingImpl;
import com.fenterix.nppvpatientclient.databinding.ActivityRegisterBindingImpl;
import com.fenterix.nppvpatientclient.databinding.ActivityReportPdfactivityBindingImpl;
import com.fenterix.nppvpatientclient.databinding.ActivitySearchSpo2BindingImpl;
import com.fenterix.nppvpatientclient.databinding.ActivitySettingVentilatorBindingImpl;
import com.fenterix.nppvpatientclient.databinding.ActivitySpo2DetailBindingImpl;
import com.fenterix.nppvpatientclient.databinding.ActivityStaticWebBindingImpl;
import com.fenterix.nppvpatientclient.databinding.ActivityUserAgreementBindingImpl;
import com.fenterix.nppvpatientclient.databinding.ChatIconBindingImpl;
import com.fenterix.nppvpatientclient.databinding.DataIconBindingImpl;
import com.fenterix.nppvpatientclient.databinding.DeviceIconBindingImpl;
import com.fenterix.nppvpatientclient.databinding.FragmentChatBindingImpl;
import com.fenterix.nppvpatientclient.databinding.FragmentCompleteInformationDataBindingImpl;
import com.fenterix.nppvpatientclient.databinding.FragmentDataBindingImpl;
import com.fenterix.nppvpatientclient.databinding.FragmentDeviceBindingImpl;
import com.fenterix.nppvpatientclient.databinding.FragmentLoginPasswordBindingImpl;
import com.fenterix.nppvpatientclient.databinding.FragmentLoginRegisterBindingImpl;
import com.fenterix.nppvpatientclient.databinding.FragmentLoginVerificationCodeBindingImpl;
import com.fenterix.nppvpatientclient.databinding.FragmentMessageBindingImpl;
import com.fenterix.nppvpatientclient.databinding.FragmentMineBindingImpl;
import com.fenterix.nppvpatientclient.databinding.FragmentRegisterDiseasesHistoryBindingImpl;
import com.fenterix.nppvpatientclient.databinding.FragmentRegisterLivingHabitBindingImpl;
import com.fenterix.nppvpatientclient.databinding.LayoutBack2BindingImpl;
import com.fenterix.nppvpatientclient.databinding.LayoutBackBindingImpl;
import com.fenterix.nppvpatientclient.databinding.LayoutChoiceMotionBindingImpl;
import com.fenterix.nppvpatientclient.databinding.LayoutCommunicationPickerBindingImpl;
import com.fenterix.nppvpatientclient.databinding.LayoutContactTimepickerBindingImpl;
import com.fenterix.nppvpatientclient.databinding.LayoutEndingMonitorBindingImpl;
import com.fenterix.nppvpatientclient.databinding.LayoutHeadBindingImpl;
import com.fenterix.nppvpatientclient.databinding.LayoutLogOutBindingImpl;
import com.fenterix.nppvpatientclient.databinding.LayoutLoginEditBindingImpl;
import com.fenterix.nppvpatientclient.databinding.LayoutMineOptionsBindingImpl;
import com.fenterix.nppvpatientclient.databinding.LayoutMonitorBindingImpl;
import com.fenterix.nppvpatientclient.databinding.LayoutNameEdit2BindingImpl;
import com.fenterix.nppvpatientclient.databinding.LayoutNameEditBindingImpl;
import com.fenterix.nppvpatientclient.databinding.LayoutNetworkTimeoutBindingImpl;
import com.fenterix.nppvpatientclient.databinding.LayoutNewPasswordBindingImpl;
import com.fenterix.nppvpatientclient.databinding.LayoutScoreBindingImpl;
import com.fenterix.nppvpatientclient.databinding.LayoutSettingRecyclerviewBindingImpl;
import com.fenterix.nppvpatientclient.databinding.LayoutTimepickerMonitorMotionBindingImpl;
import com.fenterix.nppvpatientclient.databinding.LayoutTimepickerMotionBindingImpl;
import com.fenterix.nppvpatientclient.databinding.LayoutVentilatorSettingBindingImpl;
import com.fenterix.nppvpatientclient.databinding.MessageIconBindingImpl;
import com.fenterix.nppvpatientclient.databinding.MineIconBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Instances hold no fields of their own, so every lookup reads the static tables below and any
 * instance behaves the same. collectDependencies hands the caller one further mapper to consult
 * alongside this one.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Each internal id must be unique and positive. Ids 1 to 50 are handled by the switch in
   * getDataBinder(View) and ids 51 to 60 by internalGetViewDataBinding1. A new constant must be
   * given a case on the side that matches its value, or it ends up in the default branch and
   * returns null without any error.
   */
  private static final int LAYOUT_ACTIVITYABOUT = 1;

  /**
   * Values only need to be unique and positive, and their order in this list has no effect. Each
   * constant is paired with its R.layout id by one put call in the static block below.
   */
  private static final int LAYOUT_ACTIVITYBINDVENTILATOR = 2;

  private static final int LAYOUT_ACTIVITYBINDVENTILATORCONFIRM = 3;

  private static final int LAYOUT_ACTIVITYCANCELLEDACCOUNT = 4;

  private static final int LAYOUT_ACTIVITYDIARYDETAIL = 5;

  /**
   * Handled in the first switch. The root tag it requires is layout/activity_h5_detail_0, which is
   * also a key in InnerLayoutIdLookup.
   */
  private static final int LAYOUT_ACTIVITYH5DETAIL = 6;

  private static final int LAYOUT_ACTIVITYHELP = 7;

  private static final int LAYOUT_ACTIVITYKNOCKCOMPLETE = 8;

  private static final int LAYOUT_ACTIVITYLOGIN = 9;

  private static final int LAYOUT_ACTIVITYMAIN = 10;

  private static final int LAYOUT_ACTIVITYMESSAGEDETAIL = 11;

  private static final int LAYOUT_ACTIVITYMINE = 12;

  private static final int LAYOUT_ACTIVITYMINE2 = 13;

  private static final int LAYOUT_ACTIVITYMINE3 = 14;

  private static final int LAYOUT_ACTIVITYMODIFYPASSWORD = 15;

  private static final int LAYOUT_ACTIVITYMONITOR = 16;

  private static final int LAYOUT_ACTIVITYPRIVACYAGREEMENT = 17;

  private static final int LAYOUT_ACTIVITYREGISTER = 18;

  private static final int LAYOUT_ACTIVITYREPORTPDFACTIVITY = 19;

  private static final int LAYOUT_ACTIVITYSEARCHSPO2 = 20;

  private static final int LAYOUT_ACTIVITYSETTINGVENTILATOR = 21;

  private static final int LAYOUT_ACTIVITYSPO2DETAIL = 22;

  private static final int LAYOUT_ACTIVITYSTATICWEB = 23;

  private static final int LAYOUT_ACTIVITYUSERAGREEMENT = 24;

  /**
   * Constants 25 to 27 and 58 to 59 cover the icon layouts. The first three fall in the first
   * switch and the last two in internalGetViewDataBinding1, so the icon layouts are split across
   * both methods.
   */
  private static final int LAYOUT_CHATICON = 25;

  private static final int LAYOUT_DATAICON = 26;

  private static final int LAYOUT_DEVICEICON = 27;

  /**
   * The fragment constants start here at 28, but LAYOUT_FRAGMENTCHAT is 60, so the fragment
   * layouts are not contiguous either. The grouping of names says nothing about which switch
   * handles an id; only the value does.
   */
  private static final int LAYOUT_FRAGMENTCOMPLETEINFORMATIONDATA = 28;

  private static final int LAYOUT_FRAGMENTDATA = 29;

  private static final int LAYOUT_FRAGMENTDEVICE = 30;

  private static final int LAYOUT_FRAGMENTLOGINPASSWORD = 31;

  private static final int LAYOUT_FRAGMENTLOGINREGISTER = 32;

  private static final int LAYOUT_FRAGMENTLOGINVERIFICATIONCODE = 33;

  private static final int LAYOUT_FRAGMENTMESSAGE = 34;

  private static final int LAYOUT_FRAGMENTMINE = 35;

  private static final int LAYOUT_FRAGMENTREGISTERDISEASESHISTORY = 36;

  private static final int LAYOUT_FRAGMENTREGISTERLIVINGHABIT = 37;

  /**
   * The thirteen layout_ constants up to LAYOUT_LAYOUTNAMEEDIT2 take ids 38 to 50 and sit in the
   * first switch. The remaining seven, from 51, are handled in internalGetViewDataBinding1.
   */
  private static final int LAYOUT_LAYOUTBACK = 38;

  private static final int LAYOUT_LAYOUTBACK2 = 39;

  private static final int LAYOUT_LAYOUTCHOICEMOTION = 40;

  private static final int LAYOUT_LAYOUTCOMMUNICATIONPICKER = 41;

  private static final int LAYOUT_LAYOUTCONTACTTIMEPICKER = 42;

  private static final int LAYOUT_LAYOUTENDINGMONITOR = 43;

  private static final int LAYOUT_LAYOUTHEAD = 44;

  /**
   * Declared before LAYOUT_LAYOUTLOGOUT, yet valued 46 against its 45. Cases match by constant
   * value, so the order of declarations and of cases has no effect as long as each case names its
   * own constant.
   */
  private static final int LAYOUT_LAYOUTLOGINEDIT = 46;

  private static final int LAYOUT_LAYOUTLOGOUT = 45;

  private static final int LAYOUT_LAYOUTMINEOPTIONS = 47;

  private static final int LAYOUT_LAYOUTMONITOR = 48;

  private static final int LAYOUT_LAYOUTNAMEEDIT = 49;

  /**
   * Highest id handled by the first switch. Moving the 50 boundary means moving cases between the
   * two methods, because getDataBinder's default branch sends every id it has no case for to
   * internalGetViewDataBinding1.
   */
  private static final int LAYOUT_LAYOUTNAMEEDIT2 = 50;

  /**
   * Lowest id that is reached only through the default branch of getDataBinder, by way of
   * internalGetViewDataBinding1.
   */
  private static final int LAYOUT_LAYOUTNETWORKTIMEOUT = 51;

  private static final int LAYOUT_LAYOUTNEWPASSWORD = 52;

  private static final int LAYOUT_LAYOUTSCORE = 53;

  private static final int LAYOUT_LAYOUTSETTINGRECYCLERVIEW = 54;

  private static final int LAYOUT_LAYOUTTIMEPICKERMONITORMOTION = 55;

  private static final int LAYOUT_LAYOUTTIMEPICKERMOTION = 56;

  private static final int LAYOUT_LAYOUTVENTILATORSETTING = 57;

  private static final int LAYOUT_MESSAGEICON = 58;

  private static final int LAYOUT_MINEICON = 59;

  /**
   * Highest id and the last put in each static table. The initial capacities of 60 in
   * INTERNAL_LAYOUT_ID_LOOKUP and InnerLayoutIdLookup equal this count, so a 61st layout would go
   * past them and the containers would then grow.
   */
  private static final int LAYOUT_FRAGMENTCHAT = 60;

  /**
   * This maps an R.layout resource id to the dense internal id used by the switch statements. The
   * capacity of 60 matches the number of put calls below, so the array does not need to grow while
   * the class initialises.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(60);

  static {
    // Runs once when the class is initialised, before any getDataBinder call can read the array.
    // Keys are R.layout resource ids and values are the dense constants. A layout missing here
    // reads back as 0, which makes getDataBinder return null for it even if a case exists.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_about, LAYOUT_ACTIVITYABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_bind_ventilator, LAYOUT_ACTIVITYBINDVENTILATOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_bind_ventilator_confirm, LAYOUT_ACTIVITYBINDVENTILATORCONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cancelled_account, LAYOUT_ACTIVITYCANCELLEDACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_diary_detail, LAYOUT_ACTIVITYDIARYDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_h5_detail, LAYOUT_ACTIVITYH5DETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_help, LAYOUT_ACTIVITYHELP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_knock_complete, LAYOUT_ACTIVITYKNOCKCOMPLETE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_message_detail, LAYOUT_ACTIVITYMESSAGEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mine, LAYOUT_ACTIVITYMINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mine2, LAYOUT_ACTIVITYMINE2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mine3, LAYOUT_ACTIVITYMINE3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_modify_password, LAYOUT_ACTIVITYMODIFYPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_monitor, LAYOUT_ACTIVITYMONITOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_privacy_agreement, LAYOUT_ACTIVITYPRIVACYAGREEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_register, LAYOUT_ACTIVITYREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_report_pdfactivity, LAYOUT_ACTIVITYREPORTPDFACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search_spo2, LAYOUT_ACTIVITYSEARCHSPO2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting_ventilator, LAYOUT_ACTIVITYSETTINGVENTILATOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_spo2_detail, LAYOUT_ACTIVITYSPO2DETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_static_web, LAYOUT_ACTIVITYSTATICWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_user_agreement, LAYOUT_ACTIVITYUSERAGREEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.chat_icon, LAYOUT_CHATICON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.data_icon, LAYOUT_DATAICON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_icon, LAYOUT_DEVICEICON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_complete_information_data, LAYOUT_FRAGMENTCOMPLETEINFORMATIONDATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_data, LAYOUT_FRAGMENTDATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_device, LAYOUT_FRAGMENTDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login_password, LAYOUT_FRAGMENTLOGINPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login_register, LAYOUT_FRAGMENTLOGINREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login_verification_code, LAYOUT_FRAGMENTLOGINVERIFICATIONCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_message, LAYOUT_FRAGMENTMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mine, LAYOUT_FRAGMENTMINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_register_diseases_history, LAYOUT_FRAGMENTREGISTERDISEASESHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_register_living_habit, LAYOUT_FRAGMENTREGISTERLIVINGHABIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_back, LAYOUT_LAYOUTBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_back2, LAYOUT_LAYOUTBACK2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_choice_motion, LAYOUT_LAYOUTCHOICEMOTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_communication_picker, LAYOUT_LAYOUTCOMMUNICATIONPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_contact_timepicker, LAYOUT_LAYOUTCONTACTTIMEPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_ending_monitor, LAYOUT_LAYOUTENDINGMONITOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_head, LAYOUT_LAYOUTHEAD);
    // The log_out put comes before login_edit, matching values 45 then 46. SparseIntArray keeps
    // its keys sorted by resource id in any case, so the insertion order does not matter.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_log_out, LAYOUT_LAYOUTLOGOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_login_edit, LAYOUT_LAYOUTLOGINEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_mine_options, LAYOUT_LAYOUTMINEOPTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_monitor, LAYOUT_LAYOUTMONITOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_name_edit, LAYOUT_LAYOUTNAMEEDIT);
    // The resource name layout_name_edit_2 has an underscore that its constant
    // LAYOUT_LAYOUTNAMEEDIT2 drops. Its tag string is therefore layout/layout_name_edit_2_0, not
    // layout/layout_name_edit2_0.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_name_edit_2, LAYOUT_LAYOUTNAMEEDIT2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_network_timeout, LAYOUT_LAYOUTNETWORKTIMEOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_new_password, LAYOUT_LAYOUTNEWPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_score, LAYOUT_LAYOUTSCORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_setting_recyclerview, LAYOUT_LAYOUTSETTINGRECYCLERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_timepicker_monitor_motion, LAYOUT_LAYOUTTIMEPICKERMONITORMOTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_timepicker_motion, LAYOUT_LAYOUTTIMEPICKERMOTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_ventilator_setting, LAYOUT_LAYOUTVENTILATORSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.message_icon, LAYOUT_MESSAGEICON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mine_icon, LAYOUT_MINEICON);
    // fragment_chat is put last and given the last constant, 60, which sends it to
    // internalGetViewDataBinding1 rather than the first switch.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_chat, LAYOUT_FRAGMENTCHAT);
  }

  /**
   * Builds the binding for a single root view in four steps: turn the resource id into a dense id,
   * require it to be positive, require a root tag, then compare that tag with the exact string
   * layout/<name>_0 in the matching case. A known layout whose root carries the wrong tag raises
   * IllegalArgumentException rather than returning null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a key it does not hold, and no constant is 0. Example:
    // R.layout.activity_main maps to 10 and goes on to its case, while a resource id not put in
    // the static block maps to 0 and falls through to the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Every constant is positive, so any hit passes this check and any miss stops here before the
    // view is touched.
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout id is known, so a view of an unknown layout is never
      // required to have one.
      final Object tag = view.getTag();
      // A known layout with no tag at all gets a plain RuntimeException. This is kept apart from
      // the IllegalArgumentException thrown below for a tag that is present but does not match.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        // Each case has the same shape: the tag must equal layout/<resource name>_0, and the
        // literal is on the left so equals accepts a tag of any Object type without a cast.
        // Example: a root of activity_about tagged layout/activity_about_0 yields an
        // ActivityAboutBindingImpl. The same view tagged layout/activity_about_1, or tagged with a
        // non-String object, reaches the throw below.
        case  LAYOUT_ACTIVITYABOUT: {
          if ("layout/activity_about_0".equals(tag)) {
            return new ActivityAboutBindingImpl(component, view);
          }
          // The message includes the received tag through string concatenation, which calls its
          // toString. The tag is known to be non-null at this point.
          throw new IllegalArgumentException("The tag for activity_about is invalid. Received: " + tag);
        }
        // The confirm layout at id 3 has its own tag, layout/activity_bind_ventilator_confirm_0.
        // Because the comparison is exact equality, neither tag matches the other as a prefix.
        case  LAYOUT_ACTIVITYBINDVENTILATOR: {
          if ("layout/activity_bind_ventilator_0".equals(tag)) {
            return new ActivityBindVentilatorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_bind_ventilator is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBINDVENTILATORCONFIRM: {
          if ("layout/activity_bind_ventilator_confirm_0".equals(tag)) {
            return new ActivityBindVentilatorConfirmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_bind_ventilator_confirm is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCANCELLEDACCOUNT: {
          if ("layout/activity_cancelled_account_0".equals(tag)) {
            return new ActivityCancelledAccountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_cancelled_account is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDIARYDETAIL: {
          if ("layout/activity_diary_detail_0".equals(tag)) {
            return new ActivityDiaryDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_diary_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYH5DETAIL: {
          if ("layout/activity_h5_detail_0".equals(tag)) {
            return new ActivityH5DetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_h5_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHELP: {
          if ("layout/activity_help_0".equals(tag)) {
            return new ActivityHelpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_help is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYKNOCKCOMPLETE: {
          if ("layout/activity_knock_complete_0".equals(tag)) {
            return new ActivityKnockCompleteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_knock_complete is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGIN: {
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        // Example of the round trip: getLayoutId on layout/activity_main_0 gives
        // R.layout.activity_main, the lookup turns that into 10, and this case accepts a view
        // carrying that same tag.
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMESSAGEDETAIL: {
          if ("layout/activity_message_detail_0".equals(tag)) {
            return new ActivityMessageDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_message_detail is invalid. Received: " + tag);
        }
        // activity_mine, activity_mine2 and activity_mine3 are three separate layouts, each with
        // its own tag and binding class. They occupy constants 12, 13 and 14.
        case  LAYOUT_ACTIVITYMINE: {
          if ("layout/activity_mine_0".equals(tag)) {
            return new ActivityMineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_mine is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMINE2: {
          if ("layout/activity_mine2_0".equals(tag)) {
            return new ActivityMine2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_mine2 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMINE3: {
          if ("layout/activity_mine3_0".equals(tag)) {
            return new ActivityMine3BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_mine3 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMODIFYPASSWORD: {
          if ("layout/activity_modify_password_0".equals(tag)) {
            return new ActivityModifyPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_modify_password is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMONITOR: {
          if ("layout/activity_monitor_0".equals(tag)) {
            return new ActivityMonitorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_monitor is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPRIVACYAGREEMENT: {
          if ("layout/activity_privacy_agreement_0".equals(tag)) {
            return new ActivityPrivacyAgreementBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_privacy_agreement is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREGISTER: {
          if ("layout/activity_register_0".equals(tag)) {
            return new ActivityRegisterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_register is invalid. Received: " + tag);
        }
        // The resource name has report_pdfactivity as one word, and both the tag and the binding
        // class name keep it that way.
        case  LAYOUT_ACTIVITYREPORTPDFACTIVITY: {
          if ("layout/activity_report_pdfactivity_0".equals(tag)) {
            return new ActivityReportPdfactivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_report_pdfactivity is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSEARCHSPO2: {
          if ("layout/activity_search_spo2_0".equals(tag)) {
            return new ActivitySearchSpo2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_search_spo2 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTINGVENTILATOR: {
          if ("layout/activity_setting_ventilator_0".equals(tag)) {
            return new ActivitySettingVentilatorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting_ventilator is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPO2DETAIL: {
          if ("layout/activity_spo2_detail_0".equals(tag)) {
            return new ActivitySpo2DetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_spo2_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSTATICWEB: {
          if ("layout/activity_static_web_0".equals(tag)) {
            return new ActivityStaticWebBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_static_web is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUSERAGREEMENT: {
          if ("layout/activity_user_agreement_0".equals(tag)) {
            return new ActivityUserAgreementBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_user_agreement is invalid. Received: " + tag);
        }
        // First icon layout in this switch. Its tag has no activity_ or fragment_ prefix, because
        // tags follow the resource name exactly as it stands.
        case  LAYOUT_CHATICON: {
          if ("layout/chat_icon_0".equals(tag)) {
            return new ChatIconBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for chat_icon is invalid. Received: " + tag);
        }
        case  LAYOUT_DATAICON: {
          if ("layout/data_icon_0".equals(tag)) {
            return new DataIconBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for data_icon is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVICEICON: {
          if ("layout/device_icon_0".equals(tag)) {
            return new DeviceIconBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_icon is invalid. Received: " + tag);
        }
        // The fragment cases here run from id 28 to 37. fragment_chat is not among them because
        // its constant is 60.
        case  LAYOUT_FRAGMENTCOMPLETEINFORMATIONDATA: {
          if ("layout/fragment_complete_information_data_0".equals(tag)) {
            return new FragmentCompleteInformationDataBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_complete_information_data is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDATA: {
          if ("layout/fragment_data_0".equals(tag)) {
            return new FragmentDataBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_data is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDEVICE: {
          if ("layout/fragment_device_0".equals(tag)) {
            return new FragmentDeviceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_device is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOGINPASSWORD: {
          if ("layout/fragment_login_password_0".equals(tag)) {
            return new FragmentLoginPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login_password is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOGINREGISTER: {
          if ("layout/fragment_login_register_0".equals(tag)) {
            return new FragmentLoginRegisterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login_register is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOGINVERIFICATIONCODE: {
          if ("layout/fragment_login_verification_code_0".equals(tag)) {
            return new FragmentLoginVerificationCodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login_verification_code is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMESSAGE: {
          if ("layout/fragment_message_0".equals(tag)) {
            return new FragmentMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_message is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMINE: {
          if ("layout/fragment_mine_0".equals(tag)) {
            return new FragmentMineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mine is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREGISTERDISEASESHISTORY: {
          if ("layout/fragment_register_diseases_history_0".equals(tag)) {
            return new FragmentRegisterDiseasesHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_register_diseases_history is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREGISTERLIVINGHABIT: {
          if ("layout/fragment_register_living_habit_0".equals(tag)) {
            return new FragmentRegisterLivingHabitBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_register_living_habit is invalid. Received: " + tag);
        }
        // layout_back and layout_back2 at ids 38 and 39 are distinct layouts. The second tag is
        // layout/layout_back2_0, with no underscore before the 2, unlike layout_name_edit_2
        // further down.
        case  LAYOUT_LAYOUTBACK: {
          if ("layout/layout_back_0".equals(tag)) {
            return new LayoutBackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_back is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTBACK2: {
          if ("layout/layout_back2_0".equals(tag)) {
            return new LayoutBack2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_back2 is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCHOICEMOTION: {
          if ("layout/layout_choice_motion_0".equals(tag)) {
            return new LayoutChoiceMotionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_choice_motion is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCOMMUNICATIONPICKER: {
          if ("layout/layout_communication_picker_0".equals(tag)) {
            return new LayoutCommunicationPickerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_communication_picker is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCONTACTTIMEPICKER: {
          if ("layout/layout_contact_timepicker_0".equals(tag)) {
            return new LayoutContactTimepickerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_contact_timepicker is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTENDINGMONITOR: {
          if ("layout/layout_ending_monitor_0".equals(tag)) {
            return new LayoutEndingMonitorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_ending_monitor is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTHEAD: {
          if ("layout/layout_head_0".equals(tag)) {
            return new LayoutHeadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_head is invalid. Received: " + tag);
        }
        // The case for id 45 comes before id 46 even though LAYOUT_LAYOUTLOGINEDIT is declared
        // first among the fields. A switch matches by value, so the position of a case does not
        // change which branch runs.
        case  LAYOUT_LAYOUTLOGOUT: {
          if ("layout/layout_log_out_0".equals(tag)) {
            return new LayoutLogOutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_log_out is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTLOGINEDIT: {
          if ("layout/layout_login_edit_0".equals(tag)) {
            return new LayoutLoginEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_login_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTMINEOPTIONS: {
          if ("layout/layout_mine_options_0".equals(tag)) {
            return new LayoutMineOptionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_mine_options is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTMONITOR: {
          if ("layout/layout_monitor_0".equals(tag)) {
            return new LayoutMonitorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_monitor is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTNAMEEDIT: {
          if ("layout/layout_name_edit_0".equals(tag)) {
            return new LayoutNameEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_name_edit is invalid. Received: " + tag);
        }
        // Last case of the first switch, id 50. Its tag keeps the underscore from the resource
        // name layout_name_edit_2.
        case  LAYOUT_LAYOUTNAMEEDIT2: {
          if ("layout/layout_name_edit_2_0".equals(tag)) {
            return new LayoutNameEdit2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_name_edit_2 is invalid. Received: " + tag);
        }
        // Taken for ids 51 to 60, which have no case above. The tag is passed along, so it is read
        // from the view only once.
        default:
          // ids above 50 are resolved by the second lookup
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
      }
    }
    // Reached only when INTERNAL_LAYOUT_ID_LOOKUP gives 0, meaning the resource id is not one of
    // the 60 layouts in the static block. Every positive id, 1 to 60, has a case that either
    // returns a binding or throws.
    return null;
  }

  /**
   * This handles internal ids 51 to 60. It receives the tag already checked for null by the
   * caller, so it does not check again. It returns null for any id without a case here, including
   * ids 1 to 50 if one were ever passed in.
   */
  private ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // Switches on the same dense ids as getDataBinder, so each case must name a LAYOUT_ constant
    // from 51 to 60. No default branch is written, so control leaves the switch only for an id
    // that no case matches.
    switch(internalId) {
      // Uses the same tag check as the first switch: exact equality with
      // layout/layout_network_timeout_0. Any other tag, String or not, raises
      // IllegalArgumentException.
      case  LAYOUT_LAYOUTNETWORKTIMEOUT: {
        if ("layout/layout_network_timeout_0".equals(tag)) {
          return new LayoutNetworkTimeoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_network_timeout is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTNEWPASSWORD: {
        if ("layout/layout_new_password_0".equals(tag)) {
          return new LayoutNewPasswordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_new_password is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTSCORE: {
        if ("layout/layout_score_0".equals(tag)) {
          return new LayoutScoreBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_score is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTSETTINGRECYCLERVIEW: {
        if ("layout/layout_setting_recyclerview_0".equals(tag)) {
          return new LayoutSettingRecyclerviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_setting_recyclerview is invalid. Received: " + tag);
      }
      // layout_timepicker_monitor_motion and layout_timepicker_motion are different layouts. Exact
      // equals stops each tag from matching the other name.
      case  LAYOUT_LAYOUTTIMEPICKERMONITORMOTION: {
        if ("layout/layout_timepicker_monitor_motion_0".equals(tag)) {
          return new LayoutTimepickerMonitorMotionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_timepicker_monitor_motion is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTTIMEPICKERMOTION: {
        if ("layout/layout_timepicker_motion_0".equals(tag)) {
          return new LayoutTimepickerMotionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_timepicker_motion is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTVENTILATORSETTING: {
        if ("layout/layout_ventilator_setting_0".equals(tag)) {
          return new LayoutVentilatorSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_ventilator_setting is invalid. Received: " + tag);
      }
      // message_icon and mine_icon are the two icon layouts resolved in this method; chat_icon,
      // data_icon and device_icon are handled in the first switch.
      case  LAYOUT_MESSAGEICON: {
        if ("layout/message_icon_0".equals(tag)) {
          return new MessageIconBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for message_icon is invalid. Received: " + tag);
      }
      case  LAYOUT_MINEICON: {
        if ("layout/mine_icon_0".equals(tag)) {
          return new MineIconBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for mine_icon is invalid. Received: " + tag);
      }
      // Constant 60 is the only fragment layout handled here rather than in the first switch.
      case  LAYOUT_FRAGMENTCHAT: {
        if ("layout/fragment_chat_0".equals(tag)) {
          return new FragmentChatBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_chat is invalid. Received: " + tag);
      }
    }
    // getDataBinder only passes ids 51 to 60, and each of those has a case that returns or throws,
    // so this return is not reached from that path.
    return null;
  }

  /**
   * Variant for a binding whose layout has several root views; the tag is taken from the first
   * view. Unlike the single-view method, it returns null for a null or empty array before the
   * layout id is looked up.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked first so that views[0] below cannot index into an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup as the single-view method. An unknown resource id gives 0 and ends at the return
    // null below without any tag being read.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read; the other views in the array are not inspected here.
      final Object tag = views[0].getTag();
      // A known layout whose first view has no tag throws, just as in the single-view method.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so for every known layout with a tagged first view, control
      // passes straight through to return null. None of the 60 layouts is bound here as a
      // multi-view root.
      switch(localizedLayoutId) {
      }
    }
    // Returned for a null or empty array, for an unknown layout id, and for any known layout whose
    // first view has a tag.
    return null;
  }

  /**
   * Inverse of the tag check in getDataBinder: it turns a tag string such as
   * layout/activity_main_0 back into R.layout.activity_main. The first non-null call starts
   * initialisation of InnerLayoutIdLookup and its 60 puts.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 before the holder class is touched, so such a call does not start
    // filling the map.
    if (tag == null) {
      return 0;
    }
    // The lookup is exact. layout/activity_main_1, or a resource name without the layout/ prefix
    // and _0 suffix, is absent and yields null here.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxes a hit to its resource id and turns a miss into 0, the same sentinel that
    // getDataBinder's lookup uses for an unknown layout.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a variable id into its name using InnerBrLookup, whose only entry maps 0 to _all.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for a missing key, so every id other than 0 comes back as null.
    // The value is returned unchanged.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns the further mappers this one depends on: a list with one element, built fresh on each
   * call, with no state shared between calls.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // An initial capacity of 1 matches the single add below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Written fully qualified because the added class has the same simple name,
    // DataBinderMapperImpl, as the class being declared here. An import of it would clash with
    // that name.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder for variable-id names. It is initialised on the first access to sKeys, which happens in
   * convertBrIdToString.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 1 matches the single put in the static block.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Id 0 is the only key, mapped to _all. convertBrIdToString returns null for every other id.
      sKeys.put(0, "_all");
    }
  }

  /**
   * This is a separate holder class, so the HashMap is filled only on the first getLayoutId call.
   * The capacity of 60 matches the entry count, but the default load factor may still cause one
   * resize while it fills.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Keys are the root-view tag strings that getDataBinder compares against, and values are the
     * R.layout ids used as keys in INTERNAL_LAYOUT_ID_LOOKUP. A key spelled differently from its
     * case's literal would make getLayoutId and getDataBinder disagree about that layout.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(60);

    static {
      // Each key has the form layout/<resource name>_0, built from the layout's resource name
      // exactly, underscores included.
      sKeys.put("layout/activity_about_0", R.layout.activity_about);
      sKeys.put("layout/activity_bind_ventilator_0", R.layout.activity_bind_ventilator);
      sKeys.put("layout/activity_bind_ventilator_confirm_0", R.layout.activity_bind_ventilator_confirm);
      sKeys.put("layout/activity_cancelled_account_0", R.layout.activity_cancelled_account);
      sKeys.put("layout/activity_diary_detail_0", R.layout.activity_diary_detail);
      sKeys.put("layout/activity_h5_detail_0", R.layout.activity_h5_detail);
      sKeys.put("layout/activity_help_0", R.layout.activity_help);
      sKeys.put("layout/activity_knock_complete_0", R.layout.activity_knock_complete);
      sKeys.put("layout/activity_login_0", R.layout.activity_login);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_message_detail_0", R.layout.activity_message_detail);
      sKeys.put("layout/activity_mine_0", R.layout.activity_mine);
      sKeys.put("layout/activity_mine2_0", R.layout.activity_mine2);
      sKeys.put("layout/activity_mine3_0", R.layout.activity_mine3);
      sKeys.put("layout/activity_modify_password_0", R.layout.activity_modify_password);
      sKeys.put("layout/activity_monitor_0", R.layout.activity_monitor);
      sKeys.put("layout/activity_privacy_agreement_0", R.layout.activity_privacy_agreement);
      sKeys.put("layout/activity_register_0", R.layout.activity_register);
      sKeys.put("layout/activity_report_pdfactivity_0", R.layout.activity_report_pdfactivity);
      sKeys.put("layout/activity_search_spo2_0", R.layout.activity_search_spo2);
      sKeys.put("layout/activity_setting_ventilator_0", R.layout.activity_setting_ventilator);
      sKeys.put("layout/activity_spo2_detail_0", R.layout.activity_spo2_detail);
      sKeys.put("layout/activity_static_web_0", R.layout.activity_static_web);
      sKeys.put("layout/activity_user_agreement_0", R.layout.activity_user_agreement);
      sKeys.put("layout/chat_icon_0", R.layout.chat_icon);
      sKeys.put("layout/data_icon_0", R.layout.data_icon);
      sKeys.put("layout/device_icon_0", R.layout.device_icon);
      sKeys.put("layout/fragment_complete_information_data_0", R.layout.fragment_complete_information_data);
      sKeys.put("layout/fragment_data_0", R.layout.fragment_data);
      sKeys.put("layout/fragment_device_0", R.layout.fragment_device);
      sKeys.put("layout/fragment_login_password_0", R.layout.fragment_login_password);
      sKeys.put("layout/fragment_login_register_0", R.layout.fragment_login_register);
      sKeys.put("layout/fragment_login_verification_code_0", R.layout.fragment_login_verification_code);
      sKeys.put("layout/fragment_message_0", R.layout.fragment_message);
      sKeys.put("layout/fragment_mine_0", R.layout.fragment_mine);
      sKeys.put("layout/fragment_register_diseases_history_0", R.layout.fragment_register_diseases_history);
      sKeys.put("layout/fragment_register_living_habit_0", R.layout.fragment_register_living_habit);
      sKeys.put("layout/layout_back_0", R.layout.layout_back);
      sKeys.put("layout/layout_back2_0", R.layout.layout_back2);
      sKeys.put("layout/layout_choice_motion_0", R.layout.layout_choice_motion);
      sKeys.put("layout/layout_communication_picker_0", R.layout.layout_communication_picker);
      sKeys.put("layout/layout_contact_timepicker_0", R.layout.layout_contact_timepicker);
      sKeys.put("layout/layout_ending_monitor_0", R.layout.layout_ending_monitor);
      sKeys.put("layout/layout_head_0", R.layout.layout_head);
      sKeys.put("layout/layout_log_out_0", R.layout.layout_log_out);
      sKeys.put("layout/layout_login_edit_0", R.layout.layout_login_edit);
      sKeys.put("layout/layout_mine_options_0", R.layout.layout_mine_options);
      sKeys.put("layout/layout_monitor_0", R.layout.layout_monitor);
      sKeys.put("layout/layout_name_edit_0", R.layout.layout_name_edit);
      // The key for layout_name_edit_2 keeps the underscore before the 2, matching the literal in
      // its case in getDataBinder.
      sKeys.put("layout/layout_name_edit_2_0", R.layout.layout_name_edit_2);
      sKeys.put("layout/layout_network_timeout_0", R.layout.layout_network_timeout);
      sKeys.put("layout/layout_new_password_0", R.layout.layout_new_password);
      sKeys.put("layout/layout_score_0", R.layout.layout_score);
      sKeys.put("layout/layout_setting_recyclerview_0", R.layout.layout_setting_recyclerview);
      sKeys.put("layout/layout_timepicker_monitor_motion_0", R.layout.layout_timepicker_monitor_motion);
      sKeys.put("layout/layout_timepicker_motion_0", R.layout.layout_timepicker_motion);
      sKeys.put("layout/layout_ventilator_setting_0", R.layout.layout_ventilator_setting);
      sKeys.put("layout/message_icon_0", R.layout.message_icon);
      sKeys.put("layout/mine_icon_0", R.layout.mine_icon);
      // fragment_chat is also the last key here, as it is the last put in the main static block.
      // Lookups in the map do not depend on insertion order.
      sKeys.put("layout/fragment_chat_0", R.layout.fragment_chat);
    }
  }
}
