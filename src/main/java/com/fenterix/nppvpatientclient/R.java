package com.fenterix.nppvpatientclient;

public final class R {
    private R() {}
    public static final class attr {
        private attr() {}

        public static final int allnum = 0x7f030034;
        public static final int bg_drawable = 0x7f03007a;
        public static final int currentnum = 0x7f030168;
        public static final int innerBackground = 0x7f03026f;
        public static final int inside_color = 0x7f030271;
        public static final int inside_radius = 0x7f030272;
        public static final int limit_maxHeight = 0x7f0302ec;
        public static final int outerBackground = 0x7f030395;
        public static final int outside_color = 0x7f030396;
        public static final int outside_width = 0x7f030397;
        public static final int progressTextColor1 = 0x7f0303ca;
        public static final int progressTextColor2 = 0x7f0303cb;
        public static final int progressTextColor3 = 0x7f0303cc;
        public static final int progressTextSize1 = 0x7f0303cd;
        public static final int progressTextSize3 = 0x7f0303ce;
        public static final int remind = 0x7f0303e9;
        public static final int roundwidth = 0x7f0303f1;
        public static final int text1Style = 0x7f03048f;
        public static final int text_color = 0x7f0304cf;
        public static final int text_size = 0x7f0304d0;
    }
    public static final class color {
        private color() {}

        public static final int black = 0x7f050021;
        public static final int colorAccent = 0x7f050030;
        public static final int colorBase = 0x7f050031;
        public static final int colorPrimary = 0x7f050032;
        public static final int colorPrimaryDark = 0x7f050033;
        public static final int colorTransparent = 0x7f050034;
        public static final int ps_color_53575e = 0x7f050300;
        public static final int ps_color_9b = 0x7f050301;
        public static final int ps_color_black = 0x7f050302;
        public static final int ps_color_half_grey = 0x7f050303;
        public static final int ps_color_white = 0x7f050304;
        public static final int purple_200 = 0x7f05031b;
        public static final int purple_500 = 0x7f05031c;
        public static final int purple_700 = 0x7f05031d;
        public static final int shadow = 0x7f050324;
        public static final int teal_200 = 0x7f05032d;
        public static final int teal_700 = 0x7f05032e;
        public static final int white = 0x7f050334;
    }
    public static final class dimen {
        private dimen() {}

        public static final int dp_2 = 0x7f060092;
        public static final int dp_20 = 0x7f060093;
        public static final int dp_21 = 0x7f060094;
        public static final int dp_22 = 0x7f060095;
        public static final int dp_23 = 0x7f060096;
        public static final int dp_24 = 0x7f060097;
        public static final int dp_25 = 0x7f060098;
        public static final int dp_27 = 0x7f060099;
        public static final int dp_3 = 0x7f06009a;
        public static final int dp_30 = 0x7f06009b;
        public static final int dp_40 = 0x7f06009c;
        public static final int dp_43 = 0x7f06009d;
        public static final int dp_51 = 0x7f06009f;
    }
    public static final class drawable {
        private drawable() {}

        public static final int app_back_ground = 0x7f070078;
        public static final int bg_device_warm_prompt = 0x7f07007b;
        public static final int bind_device_confirm_host_bg = 0x7f07007c;
        public static final int bind_ventilator_btn_bg = 0x7f07007d;
        public static final int bind_ventilator_edit_bg = 0x7f07007e;
        public static final int birth_btn_cancel = 0x7f07007f;
        public static final int birth_btn_confirm = 0x7f070080;
        public static final int change_password_code_bg = 0x7f070089;
        public static final int chat_count_bg = 0x7f07008a;
        public static final int chat_from_bg = 0x7f07008b;
        public static final int chat_to_bg = 0x7f07008c;
        public static final int dialog_bind_video_bg = 0x7f070092;
        public static final int dialog_safe_background = 0x7f070093;
        public static final int dialog_token_bg = 0x7f070094;
        public static final int disease_check_bg = 0x7f070095;
        public static final int disease_check_false = 0x7f070096;
        public static final int disease_check_true = 0x7f070097;
        public static final int end_monitor_line = 0x7f070099;
        public static final int ending_monitor_bg = 0x7f07009a;
        public static final int ending_monitor_btn_bg = 0x7f07009b;
        public static final int ending_monitor_btn_bg_false = 0x7f07009c;
        public static final int ending_monitor_btn_bg_true = 0x7f07009d;
        public static final int fragment_device_bg = 0x7f07009e;
        public static final int ic_baseline_close_24 = 0x7f0700a1;
        public static final int ic_launcher_background = 0x7f0700ab;
        public static final int ic_launcher_foreground = 0x7f0700ac;
        public static final int item_setting_bg_false = 0x7f0700b6;
        public static final int item_setting_bg_true = 0x7f0700b7;
        public static final int layout_name_edit_bg = 0x7f0700b8;
        public static final int log_out_bg = 0x7f0700b9;
        public static final int log_out_cancel_bg = 0x7f0700ba;
        public static final int log_out_confirm_bg = 0x7f0700bb;
        public static final int login_btn_bg = 0x7f0700bc;
        public static final int login_check_button = 0x7f0700bd;
        public static final int login_edit_bg = 0x7f0700be;
        public static final int login_get_code_bg = 0x7f0700bf;
        public static final int login_get_code_bg_false = 0x7f0700c0;
        public static final int modify_password_edit_bg = 0x7f0700d6;
        public static final int modify_password_edit_bg_false = 0x7f0700d7;
        public static final int modify_password_edit_bg_true = 0x7f0700d8;
        public static final int modify_password_get_code_edit_bg = 0x7f0700d9;
        public static final int network_timeout_btn_bg = 0x7f070100;
        public static final int pic_initial_bg = 0x7f070114;
        public static final int popwindow_album = 0x7f070115;
        public static final int popwindow_camera = 0x7f070116;
        public static final int popwindow_camera_bg = 0x7f070117;
        public static final int private_dialog_btn_bg = 0x7f070118;
        public static final int progress_bg = 0x7f070119;
        public static final int progress_drawable_horizontal = 0x7f07011a;
        public static final int progressbar_bind_video = 0x7f07011b;
        public static final int progressbar_drawable = 0x7f07011c;
        public static final int ps_default_num_selector = 0x7f070130;
        public static final int ps_preview_checkbox_selector = 0x7f070140;
        public static final int ps_preview_gallery_bg = 0x7f070141;
        public static final int ps_select_complete_bg = 0x7f070150;
        public static final int ps_select_complete_normal_bg = 0x7f070151;
        public static final int push = 0x7f07015b;
        public static final int push_small = 0x7f07015c;
        public static final int ring_monitor_end_bg = 0x7f07015d;
        public static final int ring_monitor_false = 0x7f07015e;
        public static final int ring_monitor_start = 0x7f07015f;
        public static final int safe_button_bg = 0x7f070160;
        public static final int setting_recycler_view_bg = 0x7f070161;
        public static final int share = 0x7f0701f0;
        public static final int share_bg = 0x7f070162;
        public static final int share_btn_save_bg = 0x7f070163;
        public static final int share_btn_share_bg = 0x7f070164;
        public static final int switch_register_normal = 0x7f070165;
        public static final int switch_register_selected = 0x7f070166;
        public static final int switch_register_thumb = 0x7f070167;
        public static final int switch_register_thumb_false = 0x7f070168;
        public static final int switch_register_thumb_true = 0x7f070169;
        public static final int switch_register_track = 0x7f07016a;
        public static final int switch_setting_normal = 0x7f07016b;
        public static final int switch_setting_normal_2 = 0x7f07016c;
        public static final int switch_setting_selected = 0x7f07016d;
        public static final int switch_setting_selected_2 = 0x7f07016e;
        public static final int switch_setting_thumb = 0x7f07016f;
        public static final int switch_setting_thumb_false = 0x7f070170;
        public static final int switch_setting_thumb_true = 0x7f070171;
        public static final int switch_setting_track = 0x7f070172;
        public static final int toast_background = 0x7f070174;
        public static final int update_dialog_bg = 0x7f070177;
        public static final int web_progress_bg = 0x7f07017e;
    }
    public static final class id {
        private id() {}

        public static final int about = 0x7f080011;
        public static final int action_deviceFragment_to_spo2Fragment = 0x7f080043;
        public static final int action_loginPasswordFragment_to_loginRegisterFragment = 0x7f080046;
        public static final int action_loginPasswordFragment_to_loginVerificationCodeFragment = 0x7f080047;
        public static final int action_loginRegisterFragment_to_loginPasswordFragment = 0x7f080048;
        public static final int action_loginRegisterFragment_to_loginVerificationCodeFragment = 0x7f080049;
        public static final int action_loginVerificationCodeFragment_to_loginPasswordFragment = 0x7f08004a;
        public static final int action_loginVerificationCodeFragment_to_loginRegisterFragment = 0x7f08004b;
        public static final int action_registerCompleteInformationFragment_to_registerLivingHabitFragment = 0x7f080051;
        public static final int action_registerLivingHabitFragment_to_registerDiseasesHistoryFragment = 0x7f080052;
        public static final int address = 0x7f080057;
        public static final int aiAssistantEntrance = 0x7f080058;
        public static final int area = 0x7f080066;
        public static final int area_motion = 0x7f080067;
        public static final int arrow = 0x7f080068;
        public static final int back = 0x7f08006f;
        public static final int backView = 0x7f080070;
        public static final int bedtime = 0x7f080073;
        public static final int bedtimeMotion = 0x7f080074;
        public static final int beian = 0x7f080077;
        public static final int bind_device_edit = 0x7f080079;
        public static final int birth = 0x7f08007a;
        public static final int birth_cancel = 0x7f08007b;
        public static final int birth_confirm = 0x7f08007c;
        public static final int birth_motion = 0x7f08007d;
        public static final int blood_oxygen = 0x7f08007f;
        public static final int bottom_navigation = 0x7f080083;
        public static final int bottom_view = 0x7f080084;
        public static final int button = 0x7f08008d;
        public static final int cancel = 0x7f080091;
        public static final int cancellation = 0x7f080096;
        public static final int change_dialog_title = 0x7f0800a1;
        public static final int chat_total_count = 0x7f0800a2;
        public static final int checkBox = 0x7f0800a3;
        public static final int child_photo = 0x7f0803f0;
        public static final int circle_progress_view = 0x7f0800a8;
        public static final int city = 0x7f0800a9;
        public static final int close = 0x7f0800ae;
        public static final int close_layout = 0x7f0800af;
        public static final int code = 0x7f0800b1;
        public static final int communicationFrequencyMotion = 0x7f0800b3;
        public static final int communication_frequency = 0x7f0800b4;
        public static final int confirm = 0x7f0800b6;
        public static final int constraintLayout = 0x7f0800b9;
        public static final int constraintLayout2 = 0x7f0800ba;
        public static final int constraintLayout3 = 0x7f0800bb;
        public static final int constraintLayout4 = 0x7f0800bc;
        public static final int constraintLayout5 = 0x7f0800bd;
        public static final int constraintLayout6 = 0x7f0800be;
        public static final int constraintLayout7 = 0x7f0800bf;
        public static final int constraintLayout8 = 0x7f0800c0;
        public static final int constraintLayout9 = 0x7f0800c1;
        public static final int contactTimeMotion = 0x7f0800c2;
        public static final int contact_time = 0x7f0800c3;
        public static final int contact_us = 0x7f0800c4;
        public static final int content = 0x7f0800c6;
        public static final int content_layout = 0x7f0800c8;
        public static final int counter = 0x7f0800ce;
        public static final int dataIcon = 0x7f0800d6;
        public static final int date = 0x7f0800d7;
        public static final int date_picker = 0x7f0800d8;
        public static final int dbv = 0x7f0800da;
        public static final int delay = 0x7f0800df;
        public static final int delay_list = 0x7f0800e0;
        public static final int describe = 0x7f0800e3;
        public static final int deviceFragment = 0x7f0800e9;
        public static final int deviceIcon = 0x7f0800ea;
        public static final int device_card_1 = 0x7f0800eb;
        public static final int device_card_2 = 0x7f0800ec;
        public static final int device_webview = 0x7f0800ed;
        public static final int dialog_bind_error_close = 0x7f0800ee;
        public static final int dialog_bind_error_content = 0x7f0800ef;
        public static final int dialog_bind_service_close = 0x7f0800f0;
        public static final int dialog_bind_video_close = 0x7f0800f1;
        public static final int dialog_bind_video_progressBar = 0x7f0800f2;
        public static final int dialog_bind_video_surfaceView = 0x7f0800f3;
        public static final int dialog_cancelled_confirm = 0x7f0800f5;
        public static final int dialog_low_power_close = 0x7f0800f6;
        public static final int dialog_low_power_content = 0x7f0800f7;
        public static final int dialog_open_ble_close = 0x7f0800f8;
        public static final int dialog_permission_cancel = 0x7f0800f9;
        public static final int dialog_permission_confirm = 0x7f0800fa;
        public static final int dialog_permission_message = 0x7f0800fb;
        public static final int dialog_safe_btn_confirm = 0x7f0800fc;
        public static final int dialog_share_save = 0x7f0800fd;
        public static final int dialog_share_share = 0x7f0800fe;
        public static final int dialog_spo2_version_update_content = 0x7f0800ff;
        public static final int dialog_spo2_version_update_percent = 0x7f080100;
        public static final int dialog_spo2_version_update_progress = 0x7f080101;
        public static final int dialog_spo2_version_update_progressBar_horizontal = 0x7f080102;
        public static final int dialog_unbind_cancel = 0x7f080103;
        public static final int dialog_unbind_confirm = 0x7f080104;
        public static final int dialog_unbind_content = 0x7f080105;
        public static final int dialog_unbind_title = 0x7f080106;
        public static final int dialog_update_confirm = 0x7f080107;
        public static final int dialog_update_content = 0x7f080108;
        public static final int diary_webview = 0x7f080109;
        public static final int district = 0x7f080111;
        public static final int edit = 0x7f080124;
        public static final int edit_layout = 0x7f080125;
        public static final int electric = 0x7f080129;
        public static final int end = 0x7f08012c;
        public static final int endTime = 0x7f08012d;
        public static final int endTime_picker = 0x7f08012e;
        public static final int end_img = 0x7f080130;
        public static final int end_monitor = 0x7f080131;
        public static final int end_monitor_cancel = 0x7f080132;
        public static final int end_monitor_confirm = 0x7f080133;
        public static final int end_monitor_content = 0x7f080134;
        public static final int end_monitor_title = 0x7f080135;
        public static final int end_picker = 0x7f080137;
        public static final int errorView = 0x7f08013a;
        public static final int find_number = 0x7f080143;
        public static final int frameLayout = 0x7f080151;
        public static final int getUpTimeMotion = 0x7f080154;
        public static final int get_code = 0x7f080155;
        public static final int get_up_time = 0x7f080156;
        public static final int gif_search = 0x7f080159;
        public static final int gif_waiting = 0x7f08015a;
        public static final int head = 0x7f080162;
        public static final int heart_rate = 0x7f080164;
        public static final int height = 0x7f080165;
        public static final int help = 0x7f080166;
        public static final int hour_picker = 0x7f080170;
        public static final int hw_version = 0x7f080171;
        public static final int image = 0x7f080177;
        public static final int imageView = 0x7f080178;
        public static final int imageView10 = 0x7f080179;
        public static final int imageView11 = 0x7f08017a;
        public static final int imageView12 = 0x7f08017b;
        public static final int imageView13 = 0x7f08017c;
        public static final int imageView14 = 0x7f08017d;
        public static final int imageView15 = 0x7f08017e;
        public static final int imageView16 = 0x7f08017f;
        public static final int imageView17 = 0x7f080180;
        public static final int imageView18 = 0x7f080181;
        public static final int imageView2 = 0x7f080182;
        public static final int imageView3 = 0x7f080183;
        public static final int imageView4 = 0x7f080184;
        public static final int imageView5 = 0x7f080185;
        public static final int imageView6 = 0x7f080186;
        public static final int imageView8 = 0x7f080187;
        public static final int imageView9 = 0x7f080188;
        public static final int img = 0x7f080189;
        public static final int img1 = 0x7f08018a;
        public static final int img2 = 0x7f08018b;
        public static final int info = 0x7f08018f;
        public static final int item_area = 0x7f080193;
        public static final int item_chat_bottom_view = 0x7f080194;
        public static final int item_chat_from = 0x7f080195;
        public static final int item_chat_from_content = 0x7f080196;
        public static final int item_chat_from_content_layout = 0x7f080197;
        public static final int item_chat_from_head = 0x7f080198;
        public static final int item_chat_from_name = 0x7f080199;
        public static final int item_chat_from_pic = 0x7f08019a;
        public static final int item_chat_from_shimmer = 0x7f08019b;
        public static final int item_chat_from_type = 0x7f08019c;
        public static final int item_chat_layout = 0x7f08019d;
        public static final int item_chat_time = 0x7f08019e;
        public static final int item_chat_to = 0x7f08019f;
        public static final int item_chat_to_content = 0x7f0801a0;
        public static final int item_chat_to_head = 0x7f0801a1;
        public static final int item_chat_to_layout = 0x7f0801a2;
        public static final int item_chat_to_name = 0x7f0801a3;
        public static final int item_chat_to_pic = 0x7f0801a4;
        public static final int item_chat_to_shimmer = 0x7f0801a5;
        public static final int item_chat_to_type = 0x7f0801a6;
        public static final int item_disease_check = 0x7f0801a7;
        public static final int item_disease_content = 0x7f0801a8;
        public static final int item_search_spo2_name = 0x7f0801a9;
        public static final int item_search_spo2_signal = 0x7f0801aa;
        public static final int item_search_spo2_sn = 0x7f0801ab;
        public static final int item_setting_content = 0x7f0801ac;
        public static final int item_setting_view = 0x7f0801ad;
        public static final int knock_error = 0x7f0801b8;
        public static final int layout = 0x7f0801ba;
        public static final int layout_password = 0x7f0801bb;
        public static final int layout_phone = 0x7f0801bc;
        public static final int leak = 0x7f0801bd;
        public static final int leak_list = 0x7f0801be;
        public static final int linearLayout = 0x7f0801c5;
        public static final int linearLayout2 = 0x7f0801c6;
        public static final int linearLayout3 = 0x7f0801c7;
        public static final int linearLayout6 = 0x7f0801c8;
        public static final int loginPasswordFragment = 0x7f0801ce;
        public static final int loginRegisterFragment = 0x7f0801cf;
        public static final int loginVerificationCodeFragment = 0x7f0801d0;
        public static final int login_fragment = 0x7f0801d1;
        public static final int login_navigation = 0x7f0801d2;
        public static final int lou_out = 0x7f0801d3;
        public static final int mac = 0x7f0801d6;
        public static final int mask = 0x7f0801d9;
        public static final int mask_list = 0x7f0801da;
        public static final int messageIcon = 0x7f0801f5;
        public static final int message_count = 0x7f0801f7;
        public static final int mineIcon = 0x7f0801f9;
        public static final int minute_picker = 0x7f0801fb;
        public static final int model = 0x7f0801fc;
        public static final int monitor = 0x7f0801fd;
        public static final int monitor_backView = 0x7f0801fe;
        public static final int monitor_state = 0x7f0801ff;
        public static final int monitor_text = 0x7f080200;
        public static final int motion = 0x7f080207;
        public static final int name = 0x7f080222;
        public static final int nestedScrollView = 0x7f080230;
        public static final int network = 0x7f080231;
        public static final int network_timeout = 0x7f080232;
        public static final int new_password = 0x7f080236;
        public static final int next = 0x7f080237;
        public static final int parent_layout = 0x7f08024d;
        public static final int parent_photo = 0x7f0803f1;
        public static final int password_or_code = 0x7f08024f;
        public static final int periodic_monitor = 0x7f080255;
        public static final int periodic_state = 0x7f080256;
        public static final int phone = 0x7f08025a;
        public static final int picker = 0x7f08025b;
        public static final int popwindow_tv_camera = 0x7f08025d;
        public static final int popwindow_tv_cancel = 0x7f08025e;
        public static final int popwindow_tv_photo = 0x7f08025f;
        public static final int privacy_agreement = 0x7f080266;
        public static final int privacy_statement = 0x7f080267;
        public static final int private_dialog_btn_cancel = 0x7f080268;
        public static final int private_dialog_btn_confirm = 0x7f080269;
        public static final int private_dialog_text = 0x7f08026a;
        public static final int private_link = 0x7f08026b;
        public static final int progress = 0x7f08026c;
        public static final int progressBar = 0x7f08026d;
        public static final int province = 0x7f080270;
        public static final int recyclerView = 0x7f080285;
        public static final int refresh = 0x7f080286;
        public static final int register = 0x7f080287;
        public static final int registerCompleteInformationFragment = 0x7f080288;
        public static final int registerDiseasesHistoryFragment = 0x7f080289;
        public static final int registerLivingHabitFragment = 0x7f08028a;
        public static final int register_fragment = 0x7f08028b;
        public static final int register_navigation = 0x7f08028c;
        public static final int relativeLayout = 0x7f08028d;
        public static final int repeat_password = 0x7f08028e;
        public static final int retry = 0x7f08028f;
        public static final int ring = 0x7f080296;
        public static final int ring_blood_oxygen = 0x7f080297;
        public static final int ring_blood_oxygen_text = 0x7f080298;
        public static final int ring_heart = 0x7f080299;
        public static final int ring_heart_text = 0x7f08029a;
        public static final int ring_normal_content = 0x7f08029b;
        public static final int ring_start_end = 0x7f08029c;
        public static final int ring_state = 0x7f08029d;
        public static final int ring_state_bg = 0x7f08029e;
        public static final int ring_state_gif = 0x7f08029f;
        public static final int ring_state_img = 0x7f0802a0;
        public static final int ring_text_1 = 0x7f0802a1;
        public static final int ring_text_2 = 0x7f0802a2;
        public static final int ring_warm_prompt = 0x7f0802a3;
        public static final int ring_warning_text = 0x7f0802a4;
        public static final int rl_save_photo = 0x7f0803f2;
        public static final int rl_wx = 0x7f0803f3;
        public static final int rl_wx_community = 0x7f0803f4;
        public static final int scanOrInput = 0x7f0802b1;
        public static final int scan_layout = 0x7f0802b2;
        public static final int search_img = 0x7f0802c1;
        public static final int search_none_txt = 0x7f0802c3;
        public static final int search_text = 0x7f0802c6;
        public static final int send_img = 0x7f0802c8;
        public static final int send_layout = 0x7f0802c9;
        public static final int send_msg = 0x7f0802ca;
        public static final int shadowLayout = 0x7f0802d9;
        public static final int shadowLayout2 = 0x7f0802da;
        public static final int shadowLayout3 = 0x7f0802db;
        public static final int shadowLayout4 = 0x7f0802dc;
        public static final int size = 0x7f0802e4;
        public static final int sn = 0x7f0802eb;
        public static final int sop2_navigation = 0x7f0802f0;
        public static final int spo2Fragment = 0x7f0802f6;
        public static final int spo2_layout = 0x7f0802f7;
        public static final int start = 0x7f080300;
        public static final int startTime = 0x7f080302;
        public static final int startTime_picker = 0x7f080303;
        public static final int start_img = 0x7f080306;
        public static final int start_picker = 0x7f080307;
        public static final int state = 0x7f080308;
        public static final int surfaceView = 0x7f080312;
        public static final int switch1 = 0x7f080313;
        public static final int switch2 = 0x7f080314;
        public static final int textView = 0x7f08032a;
        public static final int textView10 = 0x7f08032b;
        public static final int textView11 = 0x7f08032c;
        public static final int textView12 = 0x7f08032d;
        public static final int textView13 = 0x7f08032e;
        public static final int textView14 = 0x7f08032f;
        public static final int textView15 = 0x7f080330;
        public static final int textView16 = 0x7f080331;
        public static final int textView17 = 0x7f080332;
        public static final int textView18 = 0x7f080333;
        public static final int textView19 = 0x7f080334;
        public static final int textView2 = 0x7f080335;
        public static final int textView3 = 0x7f080336;
        public static final int textView4 = 0x7f080337;
        public static final int textView46 = 0x7f080338;
        public static final int textView5 = 0x7f080339;
        public static final int textView6 = 0x7f08033a;
        public static final int textView7 = 0x7f08033b;
        public static final int textView8 = 0x7f08033c;
        public static final int textView9 = 0x7f08033d;
        public static final int time = 0x7f08034b;
        public static final int time_picker_layout = 0x7f08034c;
        public static final int title = 0x7f08034d;
        public static final int token_confirm = 0x7f080353;
        public static final int tv_toast = 0x7f08036d;
        public static final int unbind = 0x7f08036f;
        public static final int unit = 0x7f080372;
        public static final int update = 0x7f080375;
        public static final int update_log = 0x7f080376;
        public static final int user_agreement = 0x7f080378;
        public static final int user_link = 0x7f080379;
        public static final int ventilator = 0x7f08037a;
        public static final int ventilatorState = 0x7f08037b;
        public static final int ventilatorStateImg = 0x7f08037c;
        public static final int ventilator_layout = 0x7f08037d;
        public static final int ventilator_mask_type = 0x7f08037e;
        public static final int ventilator_model = 0x7f08037f;
        public static final int ventilator_signal = 0x7f080380;
        public static final int ventilator_sn = 0x7f080381;
        public static final int ventilator_state = 0x7f080382;
        public static final int ventilator_state_bg = 0x7f080383;
        public static final int ventilator_state_img = 0x7f080384;
        public static final int ventilator_treatmentMode = 0x7f080385;
        public static final int ventilator_unbound_name = 0x7f080386;
        public static final int ventilator_unbound_name2 = 0x7f080387;
        public static final int version = 0x7f080388;
        public static final int version_update = 0x7f08038b;
        public static final int view = 0x7f08038e;
        public static final int view2 = 0x7f08038f;
        public static final int view3 = 0x7f080390;
        public static final int view4 = 0x7f080391;
        public static final int view5 = 0x7f080392;
        public static final int webView = 0x7f08039c;
        public static final int weight = 0x7f08039d;
        public static final int wet = 0x7f08039f;
        public static final int wet_list = 0x7f0803a0;
        public static final int zxing_barcode_surface = 0x7f0803ab;
        public static final int zxing_viewfinder_view = 0x7f0803b5;
    }
    public static final class layout {
        private layout() {}

        public static final int activity_about = 0x7f0b001d;
        public static final int activity_bind_ventilator = 0x7f0b001e;
        public static final int activity_bind_ventilator_confirm = 0x7f0b001f;
        public static final int activity_cancelled_account = 0x7f0b0020;
        public static final int activity_diary_detail = 0x7f0b0021;
        public static final int activity_h5_detail = 0x7f0b0023;
        public static final int activity_help = 0x7f0b0024;
        public static final int activity_knock_complete = 0x7f0b0025;
        public static final int activity_login = 0x7f0b0026;
        public static final int activity_main = 0x7f0b0027;
        public static final int activity_message_detail = 0x7f0b0028;
        public static final int activity_mine = 0x7f0b0029;
        public static final int activity_mine2 = 0x7f0b002a;
        public static final int activity_mine3 = 0x7f0b002b;
        public static final int activity_modify_password = 0x7f0b002c;
        public static final int activity_monitor = 0x7f0b002d;
        public static final int activity_privacy_agreement = 0x7f0b002e;
        public static final int activity_push = 0x7f0b002f;
        public static final int activity_register = 0x7f0b0030;
        public static final int activity_report_pdfactivity = 0x7f0b0031;
        public static final int activity_search_spo2 = 0x7f0b0032;
        public static final int activity_setting_ventilator = 0x7f0b0033;
        public static final int activity_spo2 = 0x7f0b0034;
        public static final int activity_spo2_detail = 0x7f0b0035;
        public static final int activity_static_web = 0x7f0b0036;
        public static final int activity_user_agreement = 0x7f0b0037;
        public static final int chat_icon = 0x7f0b0038;
        public static final int content_scan = 0x7f0b0039;
        public static final int data_icon = 0x7f0b003b;
        public static final int device_icon = 0x7f0b004b;
        public static final int dialog_bind_error = 0x7f0b004c;
        public static final int dialog_bind_service = 0x7f0b004d;
        public static final int dialog_bind_video = 0x7f0b004e;
        public static final int dialog_cancelled = 0x7f0b004f;
        public static final int dialog_common_title = 0x7f0b00f0;
        public static final int dialog_end_monitor = 0x7f0b0050;
        public static final int dialog_low_power = 0x7f0b0051;
        public static final int dialog_open_ble = 0x7f0b0052;
        public static final int dialog_permission = 0x7f0b0053;
        public static final int dialog_private = 0x7f0b0054;
        public static final int dialog_safe = 0x7f0b0055;
        public static final int dialog_share = 0x7f0b0056;
        public static final int dialog_spo2_update = 0x7f0b0057;
        public static final int dialog_token = 0x7f0b0058;
        public static final int dialog_unbind_device = 0x7f0b0059;
        public static final int dialog_update = 0x7f0b005a;
        public static final int fragment_chat = 0x7f0b009f;
        public static final int fragment_complete_information_data = 0x7f0b005c;
        public static final int fragment_data = 0x7f0b005d;
        public static final int fragment_device = 0x7f0b005e;
        public static final int fragment_login_password = 0x7f0b005f;
        public static final int fragment_login_register = 0x7f0b0060;
        public static final int fragment_login_verification_code = 0x7f0b0061;
        public static final int fragment_message = 0x7f0b0062;
        public static final int fragment_mine = 0x7f0b0063;
        public static final int fragment_register_complete_information = 0x7f0b00f1;
        public static final int fragment_register_diseases_history = 0x7f0b0064;
        public static final int fragment_register_living_habit = 0x7f0b0065;
        public static final int item_chat = 0x7f0b006b;
        public static final int item_disease = 0x7f0b006c;
        public static final int item_province = 0x7f0b006d;
        public static final int item_search_spo2 = 0x7f0b006e;
        public static final int item_search_spo2_footer = 0x7f0b006f;
        public static final int item_search_spo2_footer_null = 0x7f0b0070;
        public static final int item_setting = 0x7f0b0071;
        public static final int layout_back = 0x7f0b0072;
        public static final int layout_back2 = 0x7f0b0073;
        public static final int layout_choice_motion = 0x7f0b0074;
        public static final int layout_close = 0x7f0b0075;
        public static final int layout_communication_picker = 0x7f0b0076;
        public static final int layout_contact_timepicker = 0x7f0b0077;
        public static final int layout_ending_monitor = 0x7f0b0078;
        public static final int layout_head = 0x7f0b0079;
        public static final int layout_log_out = 0x7f0b007a;
        public static final int layout_login_edit = 0x7f0b007b;
        public static final int layout_mine_options = 0x7f0b007c;
        public static final int layout_monitor = 0x7f0b007d;
        public static final int layout_name_edit = 0x7f0b007e;
        public static final int layout_name_edit_2 = 0x7f0b007f;
        public static final int layout_network_timeout = 0x7f0b0080;
        public static final int layout_new_password = 0x7f0b0081;
        public static final int layout_score = 0x7f0b0082;
        public static final int layout_setting_recyclerview = 0x7f0b0083;
        public static final int layout_swipe_to_refresh_webview = 0x7f0b0084;
        public static final int layout_timepicker_monitor_motion = 0x7f0b0085;
        public static final int layout_timepicker_motion = 0x7f0b0086;
        public static final int layout_toast = 0x7f0b0087;
        public static final int layout_ventilator_setting = 0x7f0b0088;
        public static final int message_icon = 0x7f0b009c;
        public static final int mine_icon = 0x7f0b009d;
        public static final int popview_camera = 0x7f0b00cf;
        public static final int popwindow_end_monitor = 0x7f0b00d0;
    }
    public static final class mipmap {
        private mipmap() {}

        public static final int app_icon = 0x7f0d0000;
        public static final int arrow_down_2 = 0x7f0d0001;
        public static final int arrow_right = 0x7f0d0002;
        public static final int breath = 0x7f0d0003;
        public static final int charging = 0x7f0d0004;
        public static final int chat_bajie_icon = 0x7f0d0005;
        public static final int chat_doctor_icon = 0x7f0d0006;
        public static final int chat_patient_icon = 0x7f0d0007;
        public static final int electric_1 = 0x7f0d0008;
        public static final int electric_2 = 0x7f0d0009;
        public static final int electric_3 = 0x7f0d000a;
        public static final int electric_4 = 0x7f0d000b;
        public static final int gif_connecting = 0x7f0d000c;
        public static final int gif_search = 0x7f0d000d;
        public static final int gif_waiting = 0x7f0d000e;
        public static final int ic_launcher = 0x7f0d000f;
        public static final int ic_launcher_round = 0x7f0d0010;
        public static final int icon_about = 0x7f0d0011;
        public static final int icon_ai_entrance = 0x7f0d0012;
        public static final int icon_arrow_back = 0x7f0d0013;
        public static final int icon_arrow_down = 0x7f0d0014;
        public static final int icon_arrow_right = 0x7f0d0015;
        public static final int icon_bind_error = 0x7f0d0016;
        public static final int icon_bind_service = 0x7f0d0017;
        public static final int icon_ble = 0x7f0d0018;
        public static final int icon_bottom_nav_data_false = 0x7f0d0019;
        public static final int icon_bottom_nav_data_true = 0x7f0d001a;
        public static final int icon_bottom_nav_device_false = 0x7f0d001b;
        public static final int icon_bottom_nav_device_true = 0x7f0d001c;
        public static final int icon_bottom_nav_msg_false = 0x7f0d001d;
        public static final int icon_bottom_nav_msg_true = 0x7f0d001e;
        public static final int icon_bottom_nav_user_false = 0x7f0d001f;
        public static final int icon_bottom_nav_user_true = 0x7f0d0020;
        public static final int icon_cancelled = 0x7f0d0021;
        public static final int icon_chat_false = 0x7f0d0022;
        public static final int icon_chat_true = 0x7f0d0023;
        public static final int icon_delay = 0x7f0d0024;
        public static final int icon_device_bg_offline = 0x7f0d0025;
        public static final int icon_ending_therapy = 0x7f0d0026;
        public static final int icon_leak = 0x7f0d0027;
        public static final int icon_log_out = 0x7f0d0028;
        public static final int icon_login_check_false = 0x7f0d0029;
        public static final int icon_login_check_true = 0x7f0d002a;
        public static final int icon_login_ellipse = 0x7f0d002b;
        public static final int icon_login_password = 0x7f0d002c;
        public static final int icon_login_phone = 0x7f0d002d;
        public static final int icon_login_title = 0x7f0d002e;
        public static final int icon_login_verification_code = 0x7f0d002f;
        public static final int icon_low_power_bg = 0x7f0d0030;
        public static final int icon_low_power_electric = 0x7f0d0031;
        public static final int icon_mask = 0x7f0d0032;
        public static final int icon_mine_head = 0x7f0d0033;
        public static final int icon_network_timeout = 0x7f0d0034;
        public static final int icon_offline = 0x7f0d0035;
        public static final int icon_periodic_monitor = 0x7f0d0036;
        public static final int icon_privacy_agreement = 0x7f0d0037;
        public static final int icon_register_head = 0x7f0d0038;
        public static final int icon_register_man_false = 0x7f0d0039;
        public static final int icon_register_man_true = 0x7f0d003a;
        public static final int icon_register_women_false = 0x7f0d003b;
        public static final int icon_register_women_true = 0x7f0d003c;
        public static final int icon_ring_bound = 0x7f0d003d;
        public static final int icon_ring_connected = 0x7f0d003e;
        public static final int icon_ring_state_connect_bg = 0x7f0d003f;
        public static final int icon_ring_unbounded = 0x7f0d0040;
        public static final int icon_search_ring = 0x7f0d0041;
        public static final int icon_search_spo2 = 0x7f0d0042;
        public static final int icon_signal_0 = 0x7f0d0043;
        public static final int icon_signal_1 = 0x7f0d0044;
        public static final int icon_signal_2 = 0x7f0d0045;
        public static final int icon_signal_3 = 0x7f0d0046;
        public static final int icon_signal_4 = 0x7f0d0047;
        public static final int icon_start = 0x7f0d0048;
        public static final int icon_stop = 0x7f0d0049;
        public static final int icon_treatment = 0x7f0d004a;
        public static final int icon_unbounded = 0x7f0d004b;
        public static final int icon_user_agreement = 0x7f0d004c;
        public static final int icon_ventilator_bg_ending_therapy = 0x7f0d004d;
        public static final int icon_ventilator_bg_treatment = 0x7f0d004e;
        public static final int icon_ventilator_host = 0x7f0d004f;
        public static final int icon_ventilator_mask = 0x7f0d0050;
        public static final int icon_ventilator_nasal_mask = 0x7f0d0051;
        public static final int icon_ventilator_nasal_pillow = 0x7f0d0052;
        public static final int icon_warning = 0x7f0d0053;
        public static final int icon_wet = 0x7f0d0054;
        public static final int low_power = 0x7f0d0055;
        public static final int ring_monitor_end = 0x7f0d0056;
        public static final int ring_monitor_start_false = 0x7f0d0057;
        public static final int ring_monitor_start_true = 0x7f0d0058;
        public static final int send_img = 0x7f0d0059;
        public static final int send_msg = 0x7f0d005a;
        public static final int switch_btn_man = 0x7f0d005b;
        public static final int switch_btn_woman = 0x7f0d005c;
    }
    public static final class navigation {
        private navigation() {}

        public static final int login_navigation = 0x7f0e0000;
        public static final int register_navigation = 0x7f0e0001;
        public static final int sop2_navigation = 0x7f0e0002;
    }
    public static final class string {
        private string() {}

        public static final int agc_02CAC09AC82718922B7A47188A3EF7CB928CA8D0EBE456FE3A763223DC25E33E = 0x7f11001b;

        public static final int agc_039385256A8E064A3FBA0E5DC382B8F03961789D7A12A9D0BB248FFEDD6D1470 = 0x7f11001c;

        public static final int agc_0692DAD5D21427E7CCE627E8DC1ED71FDB307EBDC4DFB3A554BC60FCCE38E034 = 0x7f11001d;

        public static final int agc_0DC3A56C1AC03D404A409264B0AED075A38F9EB082F5057704EA33D4B5B9B9C9 = 0x7f11001e;

        public static final int agc_109B7B0344C0EDE50A1F3332C0015C78281E801719F522B4F20FDF815A5BCC3F = 0x7f11001f;

        public static final int agc_1DAF2070F644F3B6CEA88178D5DA98CE4A7A380B545F415B1A228519B1E134C8 = 0x7f110020;

        public static final int agc_1F79ACBA9BD8A7666759524C3052C88689CBB5873811854517CBBE65DC268EAA = 0x7f110021;

        public static final int agc_2CF9BE2236D08368B0649449A8546AA52B2038D467F630312C146F9EA821AC2E = 0x7f110022;

        public static final int agc_346F273384FE025F17324187A93E7E3BFB08DD081290E00F942EE066625A31DD = 0x7f110023;

        public static final int agc_35623988AD86DCDA34F1257D6E93F34177702C6302115D897E60D38E0816CD35 = 0x7f110024;

        public static final int agc_3C5E7223FA10AEB1FFA081C86F85F3C23A0526877FBC6A3A77C4D36A7BA9AAB3 = 0x7f110025;

        public static final int agc_3D7A0A63AA0374539D58FF4B3034CF00D2353E3A780A0F85C35566E329358934 = 0x7f110026;

        public static final int agc_3FC6CD8093B4922272D7E36E11F6576A13C3767B8DFE7E7C806E0B096B233E18 = 0x7f110027;

        public static final int agc_42CFA4FE0F87541B3B3F9793F5D829BE381703BB99853CCC25D018996F251536 = 0x7f110028;

        public static final int agc_432BA784B7D2E3A6C73AB69659D3300DC6258E318543A10B50EA4B770C67DAB3 = 0x7f110029;

        public static final int agc_4A1001369614B0D938752C6AB4967DE352A3ADD13CAE741A7DF78EE728F74136 = 0x7f11002a;

        public static final int agc_4D79CE1E9E81D44FFC3CBFEC80D073F18409AAC96E2DAFB11951005E99B02EDB = 0x7f11002b;

        public static final int agc_4E59F3D37D339A997CACA4A0C457DAA94A1F044555D950F1F9835B0B6F600D38 = 0x7f11002c;

        public static final int agc_52C6C717F2BEA9936D7DEDC27E412B9E7AC9A6642A6D0AEE353B2B14737100F5 = 0x7f11002d;

        public static final int agc_55A14C88686718883C90D427958F540EC05210E430ED915D772D8F34C350D08B = 0x7f11002e;

        public static final int agc_56BB9FCDF7DAFDC12F18BE8BF765769B14E090D615353A1FF24238CC17EF2F2F = 0x7f11002f;

        public static final int agc_5B1EF301F6E8D26793B9699E972C1FE3B4563543360C2A380F9C42CED9967B7B = 0x7f110030;

        public static final int agc_5B5AF298A58B98DB86A04DB0E3B1924F7EAC7A14CA781F042E5F999BD413CC9E = 0x7f110031;

        public static final int agc_63F3255D837430EC4C799B2B5A8091A554A101C6FAC114907463E723AF33B544 = 0x7f110032;

        public static final int agc_66412D70318648FA3BDD00A3CB2E73EE439F788EBA8010232B3B145A1ADE18F4 = 0x7f110033;

        public static final int agc_69589FA8E5257AA8E3C477503B5586F4B4981C77F69B612318E3FC7AF1B00890 = 0x7f110034;

        public static final int agc_6D239E4C2FF1354F6DBB62ED715B0B2A4058A2C1B368EB9F5FAF8B457ED28FA6 = 0x7f110035;

        public static final int agc_6DC2F1E7B3508CE97B8A34B184EAD19FADAAC83160422DE0BA2F78B0438C6A98 = 0x7f110036;

        public static final int agc_7946AE46AB6C7F8CBDCAF61B99109C7C5309E95125FEA7458FBF603EC34F79F0 = 0x7f110037;

        public static final int agc_7AE336DAB422A03E8E8A5A88C60ACA96939FAAC47AFC07F2870F0CAD9FB9C952 = 0x7f110038;

        public static final int agc_82EF8D63B2BE36159522C21C4D086D73D713FEEEE73A9F1FAF569DFCE12A4EAD = 0x7f110039;

        public static final int agc_836CE23119A6E21FA622B66B25341D1D32735FAA2839B33D60C4D59B7AD62151 = 0x7f11003a;

        public static final int agc_840FE2348B9312C51373EFB2E2F030D10C43688DDE98467C8DD63AC7DC1855AB = 0x7f11003b;

        public static final int agc_864E57EAF6D5DB70BE861700AFF6C17A93A9D202732BCB4048B0CDBB6EBF578F = 0x7f11003c;

        public static final int agc_8CBEB54DD45F5D2D07C517A93D2C07AC37E088876F07FDDF2D74CEFF5500AE68 = 0x7f11003d;

        public static final int agc_8EC943399EB9730C69A7B8E4E46D24911E8F900AC2F52A3DF251327694CD8EFA = 0x7f11003e;

        public static final int agc_921057513A7C8EA60A9AB168E9BE65F5A2A40F47A2725FF4CDDC8793353BD4D3 = 0x7f11003f;

        public static final int agc_943F28EFD067BBA193A2BABED8B2DCC2AB346B483A7A7FFE4EEF97B6A6E8E95B = 0x7f110040;

        public static final int agc_9DC49C8F80976A4BBF66BAEB9E45411D48B9FF330496D999644E7835EBBC949C = 0x7f110041;

        public static final int agc_A957AA80726AF0C438189B1E3703E5FF6FE072D7AEA1E90C98FC5AD863C11F19 = 0x7f110042;

        public static final int agc_B1D468BFE76734080F76B2B7AFCD4E74561AE0CB6D3E48BC35857EFB95EA0BA0 = 0x7f110043;

        public static final int agc_B27AF20A9C5C1AF5C9321B038A090D4201968080E00BC532C796B6B908962865 = 0x7f110044;

        public static final int agc_B306EDA810E24A85B9E96B29457CBA22E7AB7624F9F2D241D325EAA1B74DAB4B = 0x7f110045;

        public static final int agc_B67855847386884DB0CC7F366F0BDBE5590016B80BB3F5DD82FCAB6DA71B308E = 0x7f110046;

        public static final int agc_B9EAB77AB7FDFB9A9577EEAC5B15C13D00CD198883FD8D2BCF6CD048B1DB8EAC = 0x7f110047;

        public static final int agc_BBDF9F0726A01601D4E4BF9E72773A433618FB3F7514B54A33FF474E7DAB506D = 0x7f110048;

        public static final int agc_BC901C8B36CDC03EBB04723478E129DF780D638FD72D54B370EA8D3B66E0F004 = 0x7f110049;

        public static final int agc_C3DED0D7C90067F30C634C6CDEFFC61344FA2694CC52ECE824A3F70C8CDFA666 = 0x7f11004a;

        public static final int agc_C4330BAE8FC09BD4A959CF04DAEE8EFE115C9EDA57BA69F3289EE86FD4D9202E = 0x7f11004b;

        public static final int agc_C5B898FED8EB426373F5B7236223347292A472BFE8B3AF180298BA6A87272CB5 = 0x7f11004c;

        public static final int agc_C614C7C98C4CAB19398311B2C2FE838A2E7F3C715B230710A5E58E3E578F45BB = 0x7f11004d;

        public static final int agc_C84FA3884427F8CBBA6C61F1A49F27195E388EEB48D06EBE4BF55B847BA24A19 = 0x7f11004e;

        public static final int agc_D96112F0F656550C8068DE16CF313478D253DDAF4E18EEE01F6D94CA6DD5013F = 0x7f11004f;

        public static final int agc_E0F2A5F770721323CD9E494601CD2DD641D0544D4AD53BF2F693C48164005168 = 0x7f110050;

        public static final int agc_EB3381D0A0BF05A68A3A3BB3A0A5F32CA98503EC69D0CA217FC3A1403801B633 = 0x7f110051;

        public static final int agc_EE001E9D3CDF6CA23C0A5C2EBFBC2CBC03C17F2BF79DC1B5241B449FE461874D = 0x7f110052;

        public static final int agc_F56D9E20C47154729D3F411FD73FA2BDDF0330EB0A9873ACC352CC371FC5A767 = 0x7f110053;

        public static final int agc_F8EBEB2E04C248348C1BA7F1864FC2965663846860E09D6B39E6EA5DE4E88862 = 0x7f110054;

        public static final int agc_FD0DD1D94F57432D9B43A79F2E139F3DEFAF32FD2DEAB955F17285863E78F8A5 = 0x7f110055;

        public static final int agc_plugin_02CAC09AC82718922B7A47188A3EF7CB928CA8D0EBE456FE3A763223DC25E33E = 0x7f110056;

        public static final int agc_plugin_039385256A8E064A3FBA0E5DC382B8F03961789D7A12A9D0BB248FFEDD6D1470 = 0x7f110057;

        public static final int agc_plugin_0692DAD5D21427E7CCE627E8DC1ED71FDB307EBDC4DFB3A554BC60FCCE38E034 = 0x7f110058;

        public static final int agc_plugin_0DC3A56C1AC03D404A409264B0AED075A38F9EB082F5057704EA33D4B5B9B9C9 = 0x7f110059;

        public static final int agc_plugin_109B7B0344C0EDE50A1F3332C0015C78281E801719F522B4F20FDF815A5BCC3F = 0x7f11005a;

        public static final int agc_plugin_1DAF2070F644F3B6CEA88178D5DA98CE4A7A380B545F415B1A228519B1E134C8 = 0x7f11005b;

        public static final int agc_plugin_20C39C427C0DC45EDDE623F1961B39EF8692D82E13D5C53E83B87FE9C2545BE3 = 0x7f11005c;

        public static final int agc_plugin_2CF9BE2236D08368B0649449A8546AA52B2038D467F630312C146F9EA821AC2E = 0x7f11005d;

        public static final int agc_plugin_346F273384FE025F17324187A93E7E3BFB08DD081290E00F942EE066625A31DD = 0x7f11005e;

        public static final int agc_plugin_35623988AD86DCDA34F1257D6E93F34177702C6302115D897E60D38E0816CD35 = 0x7f11005f;

        public static final int agc_plugin_3C5E7223FA10AEB1FFA081C86F85F3C23A0526877FBC6A3A77C4D36A7BA9AAB3 = 0x7f110060;

        public static final int agc_plugin_3D7A0A63AA0374539D58FF4B3034CF00D2353E3A780A0F85C35566E329358934 = 0x7f110061;

        public static final int agc_plugin_3FC6CD8093B4922272D7E36E11F6576A13C3767B8DFE7E7C806E0B096B233E18 = 0x7f110062;

        public static final int agc_plugin_42CFA4FE0F87541B3B3F9793F5D829BE381703BB99853CCC25D018996F251536 = 0x7f110063;

        public static final int agc_plugin_432BA784B7D2E3A6C73AB69659D3300DC6258E318543A10B50EA4B770C67DAB3 = 0x7f110064;

        public static final int agc_plugin_4A1001369614B0D938752C6AB4967DE352A3ADD13CAE741A7DF78EE728F74136 = 0x7f110065;

        public static final int agc_plugin_4D79CE1E9E81D44FFC3CBFEC80D073F18409AAC96E2DAFB11951005E99B02EDB = 0x7f110066;

        public static final int agc_plugin_4E59F3D37D339A997CACA4A0C457DAA94A1F044555D950F1F9835B0B6F600D38 = 0x7f110067;

        public static final int agc_plugin_52C6C717F2BEA9936D7DEDC27E412B9E7AC9A6642A6D0AEE353B2B14737100F5 = 0x7f110068;

        public static final int agc_plugin_55A14C88686718883C90D427958F540EC05210E430ED915D772D8F34C350D08B = 0x7f110069;

        public static final int agc_plugin_56BB9FCDF7DAFDC12F18BE8BF765769B14E090D615353A1FF24238CC17EF2F2F = 0x7f11006a;

        public static final int agc_plugin_5B1EF301F6E8D26793B9699E972C1FE3B4563543360C2A380F9C42CED9967B7B = 0x7f11006b;

        public static final int agc_plugin_5B5AF298A58B98DB86A04DB0E3B1924F7EAC7A14CA781F042E5F999BD413CC9E = 0x7f11006c;

        public static final int agc_plugin_63F3255D837430EC4C799B2B5A8091A554A101C6FAC114907463E723AF33B544 = 0x7f11006d;

        public static final int agc_plugin_66412D70318648FA3BDD00A3CB2E73EE439F788EBA8010232B3B145A1ADE18F4 = 0x7f11006e;

        public static final int agc_plugin_69589FA8E5257AA8E3C477503B5586F4B4981C77F69B612318E3FC7AF1B00890 = 0x7f11006f;

        public static final int agc_plugin_6D239E4C2FF1354F6DBB62ED715B0B2A4058A2C1B368EB9F5FAF8B457ED28FA6 = 0x7f110070;

        public static final int agc_plugin_6DC2F1E7B3508CE97B8A34B184EAD19FADAAC83160422DE0BA2F78B0438C6A98 = 0x7f110071;

        public static final int agc_plugin_7946AE46AB6C7F8CBDCAF61B99109C7C5309E95125FEA7458FBF603EC34F79F0 = 0x7f110072;

        public static final int agc_plugin_7AE336DAB422A03E8E8A5A88C60ACA96939FAAC47AFC07F2870F0CAD9FB9C952 = 0x7f110073;

        public static final int agc_plugin_82EF8D63B2BE36159522C21C4D086D73D713FEEEE73A9F1FAF569DFCE12A4EAD = 0x7f110074;

        public static final int agc_plugin_836CE23119A6E21FA622B66B25341D1D32735FAA2839B33D60C4D59B7AD62151 = 0x7f110075;

        public static final int agc_plugin_840FE2348B9312C51373EFB2E2F030D10C43688DDE98467C8DD63AC7DC1855AB = 0x7f110076;

        public static final int agc_plugin_864E57EAF6D5DB70BE861700AFF6C17A93A9D202732BCB4048B0CDBB6EBF578F = 0x7f110077;

        public static final int agc_plugin_8CBEB54DD45F5D2D07C517A93D2C07AC37E088876F07FDDF2D74CEFF5500AE68 = 0x7f110078;

        public static final int agc_plugin_8EC943399EB9730C69A7B8E4E46D24911E8F900AC2F52A3DF251327694CD8EFA = 0x7f110079;

        public static final int agc_plugin_921057513A7C8EA60A9AB168E9BE65F5A2A40F47A2725FF4CDDC8793353BD4D3 = 0x7f11007a;

        public static final int agc_plugin_943F28EFD067BBA193A2BABED8B2DCC2AB346B483A7A7FFE4EEF97B6A6E8E95B = 0x7f11007b;

        public static final int agc_plugin_9DC49C8F80976A4BBF66BAEB9E45411D48B9FF330496D999644E7835EBBC949C = 0x7f11007c;

        public static final int agc_plugin_A957AA80726AF0C438189B1E3703E5FF6FE072D7AEA1E90C98FC5AD863C11F19 = 0x7f11007d;

        public static final int agc_plugin_B1D468BFE76734080F76B2B7AFCD4E74561AE0CB6D3E48BC35857EFB95EA0BA0 = 0x7f11007e;

        public static final int agc_plugin_B27AF20A9C5C1AF5C9321B038A090D4201968080E00BC532C796B6B908962865 = 0x7f11007f;

        public static final int agc_plugin_B306EDA810E24A85B9E96B29457CBA22E7AB7624F9F2D241D325EAA1B74DAB4B = 0x7f110080;

        public static final int agc_plugin_B67855847386884DB0CC7F366F0BDBE5590016B80BB3F5DD82FCAB6DA71B308E = 0x7f110081;

        public static final int agc_plugin_BBDF9F0726A01601D4E4BF9E72773A433618FB3F7514B54A33FF474E7DAB506D = 0x7f110082;

        public static final int agc_plugin_BC901C8B36CDC03EBB04723478E129DF780D638FD72D54B370EA8D3B66E0F004 = 0x7f110083;

        public static final int agc_plugin_C3DED0D7C90067F30C634C6CDEFFC61344FA2694CC52ECE824A3F70C8CDFA666 = 0x7f110084;

        public static final int agc_plugin_C4330BAE8FC09BD4A959CF04DAEE8EFE115C9EDA57BA69F3289EE86FD4D9202E = 0x7f110085;

        public static final int agc_plugin_C5B898FED8EB426373F5B7236223347292A472BFE8B3AF180298BA6A87272CB5 = 0x7f110086;

        public static final int agc_plugin_C614C7C98C4CAB19398311B2C2FE838A2E7F3C715B230710A5E58E3E578F45BB = 0x7f110087;

        public static final int agc_plugin_C84FA3884427F8CBBA6C61F1A49F27195E388EEB48D06EBE4BF55B847BA24A19 = 0x7f110088;

        public static final int agc_plugin_DA2F073E06F78938166F247273729DFE465BF7E46105C13CE7CC651047BF0CA4 = 0x7f110089;

        public static final int agc_plugin_E0F2A5F770721323CD9E494601CD2DD641D0544D4AD53BF2F693C48164005168 = 0x7f11008a;

        public static final int agc_plugin_EB3381D0A0BF05A68A3A3BB3A0A5F32CA98503EC69D0CA217FC3A1403801B633 = 0x7f11008b;

        public static final int agc_plugin_EE001E9D3CDF6CA23C0A5C2EBFBC2CBC03C17F2BF79DC1B5241B449FE461874D = 0x7f11008c;

        public static final int agc_plugin_F8EBEB2E04C248348C1BA7F1864FC2965663846860E09D6B39E6EA5DE4E88862 = 0x7f11008d;

        public static final int agc_plugin_FD0DD1D94F57432D9B43A79F2E139F3DEFAF32FD2DEAB955F17285863E78F8A5 = 0x7f11008e;

        public static final int app_name = 0x7f110090;
        public static final int contact_phone_number = 0x7f1100a3;
        public static final int contact_us = 0x7f1100a4;
        public static final int hello_blank_fragment = 0x7f1100c8;
        public static final int ps_preview = 0x7f110120;
        public static final int ps_preview_num = 0x7f110121;
        public static final int ps_select = 0x7f110122;
        public static final int ps_send = 0x7f110123;
        public static final int ps_send_num = 0x7f110124;
    }
    public static final class style {
        private style() {}

        public static final int AppTheme = 0x7f120009;
        public static final int AppTimePicker = 0x7f12000a;
        public static final int CustomDialog = 0x7f120120;
        public static final int DiseaseCheckBox = 0x7f120121;
        public static final int SpotDialogConnect = 0x7f120198;
        public static final int Theme_NPPVPatientClient = 0x7f12027d;
    }
    public static final class styleable {
        private styleable() {}

        public static final int[] CircleProgressView = new int[] {
            com.fenterix.nppvpatientclient.R.attr.bg_drawable,
            com.fenterix.nppvpatientclient.R.attr.inside_color,
            com.fenterix.nppvpatientclient.R.attr.inside_radius,
            com.fenterix.nppvpatientclient.R.attr.outside_color,
            com.fenterix.nppvpatientclient.R.attr.outside_width,
            com.fenterix.nppvpatientclient.R.attr.text_color,
            com.fenterix.nppvpatientclient.R.attr.text_size
        };

        public static final int CircleProgressView_bg_drawable = 0;
        public static final int CircleProgressView_inside_color = 1;
        public static final int CircleProgressView_inside_radius = 2;
        public static final int CircleProgressView_outside_color = 3;
        public static final int CircleProgressView_outside_width = 4;
        public static final int CircleProgressView_text_color = 5;
        public static final int CircleProgressView_text_size = 6;

        public static final int[] MaxHeightRecyclerView = new int[] {
            com.fenterix.nppvpatientclient.R.attr.limit_maxHeight
        };

        public static final int MaxHeightRecyclerView_limit_maxHeight = 0;

        public static final int[] ProgressBar = new int[] {
            com.fenterix.nppvpatientclient.R.attr.allnum,
            com.fenterix.nppvpatientclient.R.attr.currentnum,
            com.fenterix.nppvpatientclient.R.attr.innerBackground,
            com.fenterix.nppvpatientclient.R.attr.outerBackground,
            com.fenterix.nppvpatientclient.R.attr.progressTextColor1,
            com.fenterix.nppvpatientclient.R.attr.progressTextColor2,
            com.fenterix.nppvpatientclient.R.attr.progressTextColor3,
            com.fenterix.nppvpatientclient.R.attr.progressTextSize1,
            com.fenterix.nppvpatientclient.R.attr.progressTextSize3,
            com.fenterix.nppvpatientclient.R.attr.remind,
            com.fenterix.nppvpatientclient.R.attr.roundwidth,
            com.fenterix.nppvpatientclient.R.attr.text1Style
        };

        public static final int ProgressBar_allnum = 0;
        public static final int ProgressBar_currentnum = 1;
        public static final int ProgressBar_innerBackground = 2;
        public static final int ProgressBar_outerBackground = 3;
        public static final int ProgressBar_progressTextColor1 = 4;
        public static final int ProgressBar_progressTextColor2 = 5;
        public static final int ProgressBar_progressTextColor3 = 6;
        public static final int ProgressBar_progressTextSize1 = 7;
        public static final int ProgressBar_progressTextSize3 = 8;
        public static final int ProgressBar_remind = 9;
        public static final int ProgressBar_roundwidth = 10;
        public static final int ProgressBar_text1Style = 11;
    }
    public static final class xml {
        private xml() {}

        public static final int activity_monitor_scene = 0x7f140000;
        public static final int chat_icon_xml_scene = 0x7f140001;
        public static final int data_icon_xml_motion_scene = 0x7f140002;
        public static final int device_icon_xml_motion_scene = 0x7f140003;
        public static final int file_paths = 0x7f140004;
        public static final int fragment_complete_information_data_xml_area_motion_scene = 0x7f140005;
        public static final int fragment_complete_information_data_xml_birth_motion_scene = 0x7f140006;
        public static final int fragment_complete_information_data_xml_motion_scene = 0x7f140007;
        public static final int layout_communication_picker_xml_motion_scene = 0x7f140008;
        public static final int layout_contact_timepicker_xml_motion_scene = 0x7f140009;
        public static final int layout_edit_check_motion_xml_motion_scene = 0x7f14000a;
        public static final int layout_ending_monitor_xml_motion_scene = 0x7f14000b;
        public static final int layout_log_out_xml_motion_scene = 0x7f14000c;
        public static final int layout_monitor_xml_motion_scene = 0x7f14000d;
        public static final int layout_setting_recyclerview_xml_motion_scene = 0x7f14000e;
        public static final int layout_timepicker_monitor_motion_scene = 0x7f14000f;
        public static final int layout_timepicker_motion_xml_motion_scene = 0x7f140010;
        public static final int layout_ventilator_setting_xml_motion_scene = 0x7f140011;
        public static final int message_icon_xml_motion_scene = 0x7f140012;
        public static final int mine_icon_xml_motion_scene = 0x7f140013;
        public static final int network_security_config = 0x7f140014;
    }
}
