package com.telrevel.singles;

public final class R {
    private R() {
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131755008;
        public static final int ic_launcher_foreground = 2131755009;
        public static final int ic_launcher_round = 2131755010;

        private mipmap() {
        }
    }

    public static final class attr {
        public static final int add_shadow = 2130968623;
        public static final int allowed_swipe_directions = 2130968631;
        public static final int animation_duration = 2130968642;
        public static final int border_color = 2130968720;
        public static final int border_width = 2130968721;
        public static final int bottom_left_corner_radius = 2130968729;
        public static final int bottom_right_corner_radius = 2130968730;
        public static final int bounceDelay = 2130968731;
        public static final int civ_border_color = 2130968826;
        public static final int civ_border_overlay = 2130968827;
        public static final int civ_border_width = 2130968828;
        public static final int civ_circle_background_color = 2130968829;
        public static final int civ_fill_color = 2130968830;
        public static final int color_feature_attention_boost = 2130968921;
        public static final int color_feature_liked_you = 2130968922;
        public static final int damping = 2130969024;
        public static final int direction = 2130969045;
        public static final int disable_hw_acceleration = 2130969046;
        public static final int dotColor = 2130969059;
        public static final int dotWidth = 2130969060;
        public static final int drawDot = 2130969073;
        public static final int fontPath = 2130969205;
        public static final int formattingPattern = 2130969225;
        public static final int incrementalDamping = 2130969275;
        public static final int looped = 2130969467;
        public static final int progressBackgroundColor = 2130969667;
        public static final int progressColor = 2130969670;
        public static final int progressStrokeWidth = 2130969672;
        public static final int rounded_radius = 2130969706;
        public static final int rsb_indicator_arrow_size = 2130969708;
        public static final int rsb_indicator_background_color = 2130969709;
        public static final int rsb_indicator_drawable = 2130969710;
        public static final int rsb_indicator_height = 2130969711;
        public static final int rsb_indicator_margin = 2130969712;
        public static final int rsb_indicator_padding_bottom = 2130969713;
        public static final int rsb_indicator_padding_left = 2130969714;
        public static final int rsb_indicator_padding_right = 2130969715;
        public static final int rsb_indicator_padding_top = 2130969716;
        public static final int rsb_indicator_radius = 2130969717;
        public static final int rsb_indicator_show_mode = 2130969718;
        public static final int rsb_indicator_text_color = 2130969719;
        public static final int rsb_indicator_text_size = 2130969720;
        public static final int rsb_indicator_width = 2130969721;
        public static final int rsb_max = 2130969722;
        public static final int rsb_min = 2130969723;
        public static final int rsb_mode = 2130969724;
        public static final int rsb_orientation = 2130969725;
        public static final int rsb_progress_color = 2130969726;
        public static final int rsb_progress_default_color = 2130969727;
        public static final int rsb_progress_height = 2130969728;
        public static final int rsb_progress_radius = 2130969729;
        public static final int rsb_range_interval = 2130969730;
        public static final int rsb_thumb_drawable = 2130969731;
        public static final int rsb_thumb_inactivated_drawable = 2130969732;
        public static final int rsb_thumb_scale_ratio = 2130969733;
        public static final int rsb_thumb_size = 2130969734;
        public static final int rsb_tick_mark_gravity = 2130969735;
        public static final int rsb_tick_mark_in_range_text_color = 2130969736;
        public static final int rsb_tick_mark_mode = 2130969737;
        public static final int rsb_tick_mark_number = 2130969738;
        public static final int rsb_tick_mark_text_array = 2130969739;
        public static final int rsb_tick_mark_text_color = 2130969740;
        public static final int rsb_tick_mark_text_margin = 2130969741;
        public static final int rsb_tick_mark_text_size = 2130969742;
        public static final int scale_factor = 2130969745;
        public static final int scrollOrientation = 2130969750;
        public static final int shadow_color = 2130969766;
        public static final int shadow_radius = 2130969767;
        public static final int stack_rotation = 2130969826;
        public static final int stack_size = 2130969827;
        public static final int stack_spacing = 2130969828;
        public static final int startAngle = 2130969830;
        public static final int swipe_opacity = 2130969870;
        public static final int swipe_rotation = 2130969871;
        public static final int textColor = 2130969953;
        public static final int textSize = 2130969971;
        public static final int top_left_corner_radius = 2130970031;
        public static final int top_right_corner_radius = 2130970032;
        public static final int triggerOverScrollThreshold = 2130970055;
        public static final int zoom_enabled = 2130970117;

        private attr() {
        }
    }

    public static final class dimen {
        public static final int actionBarSize = 2131165925;
        public static final int cardview_compat_inset_shadow = 2131165929;
        public static final int cardview_default_elevation = 2131165930;
        public static final int cardview_default_radius = 2131165931;
        public static final int chat_bubble_radius = 2131165932;
        public static final int common_dialog_confirm_button_padding_bottom = 2131165934;
        public static final int common_dialog_confirm_button_padding_top = 2131165935;
        public static final int common_dialog_message_padding_left = 2131165936;
        public static final int common_dialog_message_padding_right = 2131165937;
        public static final int common_dialog_view_elevation = 2131165938;
        public static final int common_single_line_height = 2131165939;
        public static final int common_single_line_width = 2131165940;
        public static final int dp10 = 2131166013;
        public static final int dp16 = 2131166014;
        public static final int dp4 = 2131166015;
        public static final int dp5 = 2131166016;
        public static final int dp8 = 2131166017;
        public static final int item_offset_dec = 2131166029;
        public static final int margin_10_dp = 2131166423;
        public static final int medium_margin = 2131166461;
        public static final int mood_btn_margin = 2131166462;
        public static final int placeholderImage = 2131166675;
        public static final int placeholderTextHeight = 2131166676;
        public static final int small_margin = 2131166678;
        public static final int spacing_large = 2131166679;
        public static final int spacing_medium = 2131166680;
        public static final int spacing_middle = 2131166681;
        public static final int spacing_mlarge = 2131166682;
        public static final int spacing_small = 2131166683;
        public static final int spacing_xlarge = 2131166684;
        public static final int spacing_xsmall = 2131166685;
        public static final int spacing_xxlarge = 2131166686;
        public static final int x_small_font = 2131166723;
        public static final int xx_normal_font = 2131166724;
        public static final int xxx_normal_font = 2131166725;
        public static final int xxx_small_font = 2131166726;

        private dimen() {
        }
    }

      public static final class layout {
           public static final int activity_basics = 2131558428;
          public static final int activity_chat = 2131558429;
          public static final int activity_countries = 2131558430;
          public static final int activity_crash = 2131558431;
          public static final int activity_dark_mode = 2131558432;
          public static final int activity_delete_account = 2131558433;
          public static final int activity_edit_profile = 2131558434;
          public static final int activity_enable_location = 2131558435;
          public static final int activity_get_city = 2131558436;
          public static final int activity_image_viewer = 2131558437;
          public static final int activity_main = 2131558438;
          public static final int activity_passions = 2131558439;
          public static final int activity_premium = 2131558440;
          public static final int activity_register_1 = 2131558441;
          public static final int activity_register_2 = 2131558442;
          public static final int activity_register_3 = 2131558443;
          public static final int activity_report_details = 2131558444;
          public static final int activity_report_details2 = 2131558445;
          public static final int activity_report_images = 2131558446;
          public static final int activity_report_messages = 2131558447;
          public static final int activity_report_reason = 2131558448;
          public static final int activity_report_reason2 = 2131558449;
          public static final int activity_settings = 2131558450;
          public static final int activity_single_image_viewer = 2131558451;
          public static final int activity_splash = 2131558452;
          public static final int activity_suspended = 2131558453;
          public static final int activity_team_chat = 2131558454;
           public static final int activity_verify = 2131558455;
          public static final int activity_visitors = 2131558456;
          public static final int activity_web = 2131558457;
          public static final int activity_webview = 2131558458;
         public static final int activity_welcome = 2131558459;
         public static final int adapter_images = 2131558460;
          public static final int adapter_matches = 2131558461;
        public static final int bottom_nav_notifications_badge = 2131558464;
        public static final int bsd_moods = 2131558467;
        public static final int bsd_personal_details = 2131558468;
         public static final int check_internet_dialog = 2131558469;
        public static final int custom_notification = 2131558473;
        public static final int custom_notification_small = 2131558474;
         public static final int dialog_2 = 2131558490;

          public static final int dialog_dark_mode = 2131558492;
        public static final int dialog_delete_act = 2131558493;
         public static final int dialog_full_media = 2131558494;
         public static final int dialog_grid = 2131558495;
         public static final int dialog_langs = 2131558496;
        public static final int dialog_log_out = 2131558497;
        public static final int dialog_matched = 2131558498;
        public static final int dialog_popup = 2131558499;
        public static final int dialog_push_notifications = 2131558500;
        public static final int dialog_rate_app = 2131558501;
        public static final int dialog_report_block = 2131558502;
        public static final int dialog_send_media = 2131558503;
         public static final int dialog_support = 2131558504;
          public static final int dialog_upload_img = 2131558505;
        public static final int dialog_zoom_image = 2131558506;
          public static final int edit_lookingfor = 2131558509;
         public static final int email_login = 2131558510;
        public static final int email_signup = 2131558511;
        public static final int fragment_account = 2131558512;
         public static final int fragment_activities = 2131558513;
          public static final int fragment_dialog_filter = 2131558514;
          public static final int fragment_encounters = 2131558515;
          public static final int fragment_messaging_archived = 2131558516;
          public static final int fragment_messaging_likes = 2131558517;
          public static final int fragment_school = 2131558518;
         public static final int fragment_user_profiled = 2131558519;
        public static final int houseads_native = 2131558522;
        public static final int houseads_native_banner = 2131558523;

          public static final int inapp_notification = 2131558526;
        public static final int include_birthday = 2131558527;
        public static final int include_height = 2131558528;
         public static final int include_lookingfor = 2131558529;
        public static final int include_moods = 2131558530;
        public static final int include_personality = 2131558531;

        public static final int item_add_image = 2131558533;
        public static final int item_allow_notifications = 2131558534;
          public static final int item_api_error = 2131558535;
        public static final int item_dialog = 2131558536;
        public static final int item_dialog_block = 2131558537;
         public static final int item_dialog_cancel = 2131558538;
          public static final int item_dialog_loading_view = 2131558539;
         public static final int item_edit_profile_photo = 2131558540;
          public static final int item_faq = 2131558541;
          public static final int item_likes_you_msgs = 2131558542;
          public static final int item_messages_room = 2131558543;
        public static final int item_messages_room_admin = 2131558544;
        public static final int item_messages_room_header = 2131558545;
        public static final int item_messages_team_admin = 2131558546;
        public static final int item_msgs_error = 2131558547;
        public static final int item_my_info = 2131558548;
        public static final int item_my_info_basics = 2131558549;
        public static final int item_my_info_lifestyle = 2131558550;
        public static final int item_my_likes = 2131558551;
        public static final int item_myschool = 2131558552;
        public static final int item_myschool_ad = 2131558553;
          public static final int item_no_data = 2131558554;
          public static final int item_premium_account = 2131558555;
          public static final int item_recent_activee = 2131558556;
          public static final int item_recent_first = 2131558557;
         public static final int item_slider_profile = 2131558558;
        public static final int item_square_img = 2131558559;
          public static final int item_tags = 2131558560;
        public static final int item_update = 2131558561;

         public static final int layout_item_admin = 2131558562;
          public static final int layout_item_blocked = 2131558563;
          public static final int layout_item_countries = 2131558564;
          public static final int layout_item_filter = 2131558565;
          public static final int layout_item_filter_gender = 2131558566;
          public static final int layout_item_grid = 2131558567;
         public static final int layout_item_lightdark = 2131558568;
          public static final int layout_item_placeholder = 2131558569;
          public static final int layout_item_report_images = 2131558570;
          public static final int layout_item_reports = 2131558571;
         public static final int layout_item_reports_messages = 2131558572;
          public static final int layout_item_visitors = 2131558573;
         public static final int layout_item_vps = 2131558574;
          public static final int layout_loading_item = 2131558575;
          public static final int layout_loading_msgs = 2131558576;
          public static final int likes_fragment = 2131558577;

          public static final int manual_checkout = 2131558583;

          public static final int notification_in_app = 2131558632;
         public static final int notification_layout = 2131558633;
        public static final int passions_adapter = 2131558647;
          public static final int password_edit = 2131558648;
          public static final int password_reset = 2131558649;
           public static final int payment_dialog = 2131558650;
         public static final int payment_dialog_progress = 2131558651;
         public static final int popup_dialog = 2131558652;
         public static final int progress_dialog_txt = 2131558653;
          public static final int radio_adapter = 2131558654;
          public static final int readagree_activity_web = 2131558655;

           public static final int send_emoji_dialog = 2131558660;

          public static final int table = 2131558663;
        public static final int top_notification = 2131558665;
        public static final int top_notification_green = 2131558666;

         public static final int uris_profile_photo = 2131558674;
          public static final int verification_tuts = 2131558675;
         public static final int view_blacklisted = 2131558676;
          public static final int view_blacklisted_ballon = 2131558677;
          public static final int vpager_edit = 2131558678;
        public static final int vpager_gender = 2131558679;
        public static final int vpager_height = 2131558680;
        public static final int vpager_lookingfor = 2131558681;
         public static final int vpager_premium = 2131558682;
        public static final int window = 2131558683;

        private layout() {
        }
    }

    public static final class menu {
        public static final int filter_menu = 2131689473;
        public static final int menu_select = 2131689474;
        public static final int navigation_bottom_menu = 2131689475;
        public static final int pinned_menu = 2131689476;

        private menu() {
        }
    }

    public static final class navigation {
        public static final int mobile_navigation = 2131820544;

        private navigation() {
        }
    }

    public static final class font {
        public static final int avenir_next_bold = 2131296256;
        public static final int avenir_next_demibold = 2131296257;
        public static final int gotham_rounded_book = 2131296258;
        public static final int gotham_rounded_light = 2131296259;
        public static final int gotham_rounded_medium = 2131296260;
        public static final int gothamrounded_bold = 2131296261;
        public static final int lato = 2131296262;
        public static final int open_sans_bold = 2131296263;
        public static final int open_sans_semibold = 2131296264;

        private font() {
        }
    }

    public static final class xml {
        public static final int backup_rules = 2132213760;
        public static final int data_extraction_rules = 2132213761;
        public static final int network_security_config = 2132213765;

        private xml() {
        }
    }

    public static final class array {
        public static final int com_google_android_gms_fonts_certs = 2130903040;
        public static final int com_google_android_gms_fonts_certs_dev = 2130903041;
        public static final int com_google_android_gms_fonts_certs_prod = 2130903042;
        public static final int preloaded_fonts = 2130903043;

        private array() {
        }
    }

       public static final class drawable {
        public static final int acc_white_gray = 2131230840;
        public static final int bg_inapp_notification = 2131230844;
          public static final int bg_inapp_notification_badge_rethink_text = 2131230845;
          public static final int bg_moods = 2131230846;
        public static final int bg_notification_image_error = 2131230847;
        public static final int bg_notification_image_success = 2131230848;
        public static final int bg_profile_flow_compatible = 2131230849;
         public static final int bg_profile_flow_uncompatible = 2131230850;
        public static final int blue_button = 2131230851;
         public static final int bottom_dark = 2131230852;
          public static final int bottom_shadow = 2131230853;
         public static final int bottom_shadow_splash = 2131230854;
        public static final int btm_shadow = 2131230855;
        public static final int btn_circle_white = 2131230860;
        public static final int btn_dark = 2131230861;
         public static final int btn_disabled = 2131230862;
          public static final int btn_en_dis = 2131230863;
         public static final int btn_enabled_disabled = 2131230864;
         public static final int btn_enabled_stroke = 2131230865;
         public static final int btn_gradient_continue = 2131230866;
         public static final int btn_gradient_dark = 2131230867;
         public static final int btn_gradient_gold = 2131230868;
         public static final int btn_logins = 2131230869;
         public static final int chat_bubble_drawable_outline = 2131230874;
         public static final int chat_bubble_drawable_reply = 2131230875;
         public static final int chat_bubble_reply = 2131230876;
         public static final int chat_left = 2131230877;
         public static final int chat_right = 2131230878;
         public static final int check = 2131230879;
         public static final int checkbox_checked = 2131230880;
         public static final int checkbox_unchecked = 2131230881;
         public static final int checked_border_corners = 2131230882;
         public static final int checked_border_corners_msg = 2131230883;
         public static final int chevron_left = 2131230884;
         public static final int chevron_right = 2131230885;
         public static final int circle_bg = 2131230886;
         public static final int circle_bg_green = 2131230887;
         public static final int circle_tinred = 2131230888;
         public static final int circle_white = 2131230889;
         public static final int circular_progress_bar = 2131230890;
         public static final int circular_reg_bar_green = 2131230891;
         public static final int circular_shape = 2131230892;
         public static final int circular_shape_green = 2131230893;
         public static final int close_bold = 2131230895;
         public static final int color_cursor = 2131230896;
         public static final int company = 2131230916;
         public static final int custom_checkbox_button = 2131230917;
         public static final int custom_cursor = 2131230918;
         public static final int custom_radio_button = 2131230919;
         public static final int custom_ripple = 2131230920;
         public static final int d_round_gray_bkg = 2131230921;
         public static final int d_round_white_background = 2131230922;
         public static final int dash_long = 2131230923;
         public static final int deleted = 2131230924;
         public static final int dialog_border = 2131230930;
         public static final int distance_checked = 2131230932;
         public static final int distance_checked_left = 2131230933;
         public static final int distance_checked_rect = 2131230934;
         public static final int distance_radio = 2131230935;
         public static final int distance_radio_middle = 2131230936;
         public static final int distance_radio_right = 2131230937;
         public static final int distance_unchecked = 2131230938;
         public static final int distance_unchecked_left = 2131230939;
         public static final int distance_unchecked_rect = 2131230940;
         public static final int edittext_gray_border = 2131230942;
         public static final int edittext_rect = 2131230943;
         public static final int email = 2131230944;
         public static final int emoji_bg = 2131230945;
         public static final int error = 2131230946;
         public static final int eye_closed = 2131230947;
         public static final int eye_open = 2131230948;
         public static final int female_icon = 2131230949;
         public static final int gender_radio = 2131230950;
         public static final int gradient_bg = 2131230953;
         public static final int gradient_bg_corners = 2131230954;
         public static final int gradient_gold = 2131230955;
         public static final int gradientbtn = 2131230956;
         public static final int gray_border_corners = 2131230957;
         public static final int gray_border_corners_msg = 2131230958;
         public static final int gray_border_rectangle_corners = 2131230959;
         public static final int ic_add_circle_black_24dp = 2131230960;
         public static final int ic_add_media_button = 2131230961;
         public static final int ic_archive = 2131230962;
         public static final int ic_archive_white = 2131230963;
         public static final int ic_arrow_right_gray = 2131230966;
         public static final int ic_black_camera = 2131230967;
         public static final int ic_block = 2131230968;
         public static final int ic_chat_reply = 2131230975;
         public static final int ic_check = 2131230976;
         public static final int ic_chevron_down = 2131230978;
         public static final int ic_chevron_up = 2131230979;
         public static final int ic_children = 2131230980;
         public static final int ic_close = 2131230984;
         public static final int ic_close_eye = 2131230985;
         public static final int ic_column_double = 2131230986;
         public static final int ic_column_single = 2131230987;
         public static final int ic_column_triple = 2131230988;
         public static final int ic_communication = 2131230989;
         public static final int ic_copy = 2131230990;
         public static final int ic_crop_rotate = 2131230991;
         public static final int ic_cross_b = 2131230992;
         public static final int ic_crosss = 2131230993;
         public static final int ic_delete = 2131230994;
         public static final int ic_delete_white = 2131230995;
         public static final int ic_delivered = 2131230996;
         public static final int ic_dislike_image = 2131230997;
         public static final int ic_drinking = 2131230998;
         public static final int ic_education = 2131230999;
         public static final int ic_error = 2131231000;
         public static final int ic_five_stars = 2131231002;
         public static final int ic_flag = 2131231003;
         public static final int ic_four_stars = 2131231005;
         public static final int ic_gallery = 2131231006;
         public static final int ic_geometry = 2131231007;
         public static final int ic_grid = 2131231008;
         public static final int ic_gym = 2131231009;
         public static final int ic_health = 2131231010;
         public static final int ic_height = 2131231011;
         public static final int ic_image_plus = 2131231012;
         public static final int ic_info_circle = 2131231013;
         public static final int ic_like = 2131231016;
         public static final int ic_like_dislike = 2131231017;
         public static final int ic_like_image = 2131231018;
         public static final int ic_location1 = 2131231019;
         public static final int ic_login = 2131231020;
         public static final int ic_love = 2131231021;
         public static final int ic_move_below = 2131231025;
         public static final int ic_nav_chat = 2131231030;
         public static final int ic_nav_encounters = 2131231031;
         public static final int ic_nav_profile = 2131231032;
         public static final int ic_navigation_bar_edit_profile = 2131231033;
         public static final int ic_navigation_bar_filter = 2131231034;
         public static final int ic_navigation_bar_settings = 2131231035;
         public static final int ic_notification_bell = 2131231036;
         public static final int ic_one_star = 2131231037;
         public static final int ic_open_eye = 2131231038;
         public static final int ic_personality = 2131231039;
         public static final int ic_pets = 2131231040;
         public static final int ic_pin = 2131231043;
         public static final int ic_pizza = 2131231044;
         public static final int ic_quotes = 2131231045;
         public static final int ic_registration = 2131231046;
         public static final int ic_relationship = 2131231047;
         public static final int ic_round_shape = 2131231050;
         public static final int ic_search = 2131231051;
         public static final int ic_searching = 2131231053;
         public static final int ic_select_passion = 2131231054;
         public static final int ic_send = 2131231055;
         public static final int ic_sexuality = 2131231056;
         public static final int ic_sign = 2131231057;
         public static final int ic_smoking = 2131231058;
         public static final int ic_starsign = 2131231059;
         public static final int ic_sunrise = 2131231060;
         public static final int ic_tab_mess = 2131231061;
         public static final int ic_tag = 2131231062;
         public static final int ic_time = 2131231063;
         public static final int ic_user = 2131231064;
         public static final int ic_user_tag = 2131231065;
         public static final int ic_verified = 2131231066;
         public static final int icon_notice = 2131231067;
         public static final int icons = 2131231068;
         public static final int image_offline = 2131231069;
         public static final int interests_checked = 2131231070;
         public static final int interests_radio = 2131231071;
         public static final int interests_unchecked = 2131231072;
         public static final int ios_back_drawable = 2131231074;
         public static final int ios_thumb = 2131231075;
         public static final int ios_thumb_disable = 2131231076;
         public static final int ios_thumb_selector = 2131231077;
         public static final int item_background_selector = 2131231078;
         public static final int its_match = 2131231079;
         public static final int job = 2131231080;
         public static final int language_icon = 2131231082;
         public static final int left_radius = 2131231083;
         public static final int less_round_edge_ractengle_white = 2131231084;
         public static final int life_checked = 2131231085;
         public static final int life_radio = 2131231086;
         public static final int life_rect = 2131231087;
         public static final int life_text = 2131231088;
         public static final int like = 2131231089;
         public static final int lipa = 2131231090;
         public static final int logo_circle = 2131231091;
         public static final int logo_gif = 2131231092;
         public static final int logo_png = 2131231093;
         public static final int logo_square = 2131231094;
         public static final int male_icon = 2131231106;
         public static final int msgs_title_rectangle = 2131231117;
         public static final int nav_bottom_color = 2131231155;
         public static final int navbar_white_bottom = 2131231156;
         public static final int navbar_white_top = 2131231157;
         public static final int notification_background = 2131231160;
         public static final int paid = 2131231173;
         public static final int passions_compatible = 2131231174;
         public static final int passions_uncompatible = 2131231175;
         public static final int pause = 2131231176;
         public static final int pink_border_corners = 2131231177;
         public static final int pink_border_rectangle_corners = 2131231178;
         public static final int radio_button_checked = 2131231180;
         public static final int radio_button_unchecked = 2131231181;
         public static final int radio_unchecked = 2131231182;
         public static final int range_thumb = 2131231183;
         public static final int read_receipt = 2131231184;
         public static final int rectangle_et = 2131231185;
         public static final int rectangle_trade_small_green = 2131231186;
         public static final int rectangle_transparent = 2131231187;
         public static final int reply = 2131231188;
         public static final int report = 2131231189;
         public static final int round_corner = 2131231190;
         public static final int round_rect = 2131231191;
         public static final int rounded_background = 2131231192;
         public static final int rounded_corner = 2131231193;
         public static final int rounded_corner_dark = 2131231194;
         public static final int rounded_corner_dim = 2131231195;
         public static final int rounded_corner_nots = 2131231196;
         public static final int rounded_corner_online = 2131231197;
         public static final int rounded_corner_tinred = 2131231198;
         public static final int rounded_edittext_bg = 2131231199;
         public static final int rounded_progress_bar_background = 2131231200;
         public static final int school = 2131231201;
         public static final int selfie_image = 2131231202;
         public static final int shadow_background = 2131231203;
         public static final int shadow_gray = 2131231204;
         public static final int shape_corner = 2131231205;
         public static final int shape_corner2 = 2131231206;
         public static final int shape_corner_12dp_white_up_solid = 2131231207;
         public static final int shape_corner_dialog = 2131231208;
         public static final int shield = 2131231209;
         public static final int splash = 2131231223;
         public static final int splash_gradient = 2131231224;
         public static final int swipe_msg = 2131231227;
         public static final int text_enabled_disabled = 2131231229;
         public static final int text_filter_distance = 2131231230;
         public static final int text_filter_gender = 2131231231;
         public static final int thumb_background_white = 2131231232;
         public static final int top_notification = 2131231236;
         public static final int top_notification_green = 2131231237;
         public static final int transparent_checked = 2131231238;
         public static final int underline = 2131231258;
         public static final int undraw_children = 2131231259;
         public static final int undraw_drinking = 2131231260;
         public static final int unlock = 2131231261;
         public static final int verified = 2131231262;
         public static final int verified_12 = 2131231263;
         public static final int verified_24 = 2131231264;
         public static final int verify_girl = 2131231265;
         public static final int verify_man = 2131231266;

        private drawable() {
        }
    }

    public static final class anim {
        public static final int hide_from_left = 2130772016;
        public static final int hide_from_left_ext = 2130772017;
        public static final int hide_from_right = 2130772018;
        public static final int item_animation_fall_down = 2130772019;
        public static final int layout_animation_fall_down = 2130772020;
        public static final int layout_animation_right_to_left = 2130772021;
        public static final int popup_hide = 2130772041;
        public static final int popup_show = 2130772042;
        public static final int right_to_left = 2130772043;
        public static final int shake_animation = 2130772044;
        public static final int show_from_left = 2130772045;
        public static final int show_from_right = 2130772046;
        public static final int slide_in_top = 2130772047;
        public static final int slide_out_bottom = 2130772048;

        private anim() {
        }
    }

    public static final class id {
        public static final int MainMenuFragment = 2131361807;
        public static final int PrivacyPolicy = 2131361811;
        public static final int TermsOfServices = 2131361823;
        public static final int aboutLL = 2131361827;
        public static final int about_me = 2131361828;
        public static final int account = 2131361863;
        public static final int acctTv = 2131361864;
        public static final int actType = 2131361865;
        public static final int actionBar = 2131361867;
        public static final int action_bar = 2131361871;
        public static final int action_delete = 2131361880;
        public static final int action_save = 2131361888;
        public static final int action_shared = 2131361889;
        public static final int activateradio = 2131361892;
        public static final int activeRecentLL = 2131361893;
        public static final int activity_main_webview = 2131361895;
        public static final int adRL = 2131361896;
        public static final int ad_layout = 2131361897;
        public static final int addFavs = 2131361899;
        public static final int addImage = 2131361900;
        public static final int add_photo = 2131361901;
        public static final int addimgTxt = 2131361902;
        public static final int adminMsgsRL = 2131361905;
        public static final int ageET = 2131361906;
        public static final int agreeTerms = 2131361907;
        public static final int agree_mpesa = 2131361908;
        public static final int agree_purchase = 2131361909;
        public static final int alwaysHide = 2131361915;
        public static final int alwaysShow = 2131361916;
        public static final int alwaysShowAfterTouch = 2131361917;
        public static final int amtTv = 2131361918;
        public static final int anything = 2131361924;
        public static final int apiError = 2131361925;
        public static final int appBar = 2131361926;
        public static final int appLanguage = 2131361927;
        public static final int appealDisc = 2131361928;
        public static final int appearanceTV = 2131361929;
        public static final int applyTxt = 2131361930;
        public static final int archived = 2131361932;
        public static final int archivedDisc = 2131361933;
        public static final int atleastInts = 2131361936;
        public static final int attachImg = 2131361937;
        public static final int backBtn = 2131361942;
        public static final int back_btn = 2131361943;
        public static final int backbtn = 2131361944;
        public static final int background_image = 2131361945;
        public static final int badge_frame_layout = 2131361946;
        public static final int badge_text_view = 2131361947;
        public static final int banner_container = 2131361955;

        public static final int basicsAtleast = 2131361958;
        public static final int basicsDot = 2131361959;
        public static final int basicsLL = 2131361960;
        public static final int basicsPerc = 2131361961;
        public static final int basicsRec = 2131361962;
        public static final int bioDot = 2131361966;
        public static final int bioPerc = 2131361967;
        public static final int blacklisted = 2131361968;
        public static final int block = 2131361969;
        public static final int blockDesc = 2131361970;
        public static final int blockTxt = 2131361971;
        public static final int blockUser = 2131361972;
        public static final int blockedUsers = 2131361973;
        public static final int border = 2131361975;
        public static final int both = 2131361976;
        public static final int bottom_about_txt = 2131361978;
        public static final int bottom_age = 2131361979;
        public static final int bottom_block_txt = 2131361980;
        public static final int bottom_location_txt = 2131361981;
        public static final int bottom_report_txt = 2131361982;
        public static final int btmDark = 2131361992;
        public static final int btmRL = 2131361993;
        public static final int btmShadow = 2131361994;
        public static final int btmSlide = 2131361995;
        public static final int btnAddImg = 2131361996;
        public static final int btnAllow = 2131361997;
        public static final int btnAppDate = 2131361998;
        public static final int btnBack = 2131361999;
        public static final int btnClose = 2131362000;
        public static final int btnCloseS = 2131362001;
        public static final int btnContinue = 2131362002;
        public static final int btnDltAcct = 2131362003;
        public static final int btnError = 2131362004;
        public static final int btnGlobal = 2131362005;
        public static final int btnLL = 2131362006;
        public static final int btnLocUpdate = 2131362007;
        public static final int btnLogOut = 2131362008;
        public static final int btnManual = 2131362009;
        public static final int btnPeriod = 2131362010;
        public static final int btnPrice = 2131362011;
        public static final int btnRestartApp = 2131362012;
        public static final int btnRetry = 2131362013;
        public static final int btnSeeLikes = 2131362014;
        public static final int btnSend = 2131362015;
        public static final int btnSlctMult = 2131362016;
        public static final int btnSubscribe = 2131362017;
        public static final int btn_back = 2131362018;
        public static final int bubbleContainer = 2131362019;
        public static final int cancel = 2131362024;
        public static final int cardAppearance = 2131362027;
        public static final int cardBar = 2131362028;
        public static final int cardNotifications = 2131362029;
        public static final int cardView = 2131362030;
        public static final int cardView_book_fragment = 2131362031;
        public static final int card_view = 2131362032;
        public static final int center = 2131362034;
        public static final int changeImage = 2131362042;
        public static final int changePass = 2131362043;
        public static final int chatBtn = 2131362044;
        public static final int chatImg = 2131362045;
        public static final int chatLL = 2131362046;
        public static final int chatPinned = 2131362047;
        public static final int chatSendImg = 2131362048;
        public static final int chatTitle = 2131362049;
        public static final int checkBox = 2131362050;
        public static final int checked = 2131362052;
        public static final int checkedB = 2131362053;
        public static final int checkedDark = 2131362054;
        public static final int checkedLight = 2131362055;
        public static final int checkedM = 2131362056;
        public static final int checkedN = 2131362057;
        public static final int checkedO = 2131362058;
        public static final int checkedR = 2131362059;
        public static final int checkedRL = 2131362060;
        public static final int checkedSystem = 2131362061;
        public static final int checkedW = 2131362062;
        public static final int city = 2131362065;
        public static final int cityLL = 2131362066;
        public static final int cityNames = 2131362067;
        public static final int cityTxt = 2131362068;
        public static final int clearSearch = 2131362069;
        public static final int clockwise = 2131362073;
        public static final int close = 2131362074;
        public static final int closeBtn = 2131362075;
        public static final int closeHA = 2131362076;
        public static final int cmEdt = 2131362078;
        public static final int cmErr = 2131362079;
        public static final int cmLL = 2131362080;
        public static final int coffee = 2131362081;
        public static final int commLL = 2131362085;
        public static final int commStyle = 2131362086;
        public static final int comment = 2131362087;
        public static final int companyTitle = 2131362088;
        public static final int companyTxt = 2131362089;
        public static final int company_edit = 2131362090;
        public static final int company_layout = 2131362091;
        public static final int confirmArchive = 2131362093;
        public static final int confirmDelete = 2131362094;
        public static final int container = 2131362097;
        public static final int copyAccount = 2131362105;
        public static final int copyPb = 2131362106;
        public static final int countArchives = 2131362108;
        public static final int countLikes = 2131362109;
        public static final int countUnread = 2131362110;
        public static final int counterclockwise = 2131362111;
        public static final int creatAcct = 2131362113;
        public static final int cropBtn = 2131362114;
        public static final int crossButton = 2131362117;
        public static final int ctryLL = 2131362118;
        public static final int currentpwEt = 2131362120;
        public static final int cvItemImages = 2131362124;
        public static final int dayEditText = 2131362131;
        public static final int deleteAct = 2131362136;
        public static final int deletedIcon = 2131362137;
        public static final int deliveryStatus = 2131362138;
        public static final int desc = 2131362141;
        public static final int descTv = 2131362142;
        public static final int description = 2131362143;
        public static final int dialogbtn = 2131362150;
        public static final int dialogtextView = 2131362151;
        public static final int dialogtitletextView = 2131362152;
        public static final int dietary = 2131362153;
        public static final int dietaryLL = 2131362154;
        public static final int disableAll = 2131362157;
        public static final int dislike = 2131362163;
        public static final int displayImageView = 2131362164;
        public static final int distLL = 2131362165;
        public static final int dltAcctLL = 2131362166;
        public static final int dltChats = 2131362167;
        public static final int dots_indicator = 2131362169;
        public static final int doubleR = 2131362170;
        public static final int downloadBtn = 2131362171;
        public static final int drink = 2131362180;
        public static final int drinking = 2131362181;
        public static final int drinkingLL = 2131362182;
        public static final int eat = 2131362188;
        public static final int editBtn = 2131362190;
        public static final int editComplete = 2131362191;
        public static final int editLL = 2131362192;
        public static final int editProfile = 2131362193;
        public static final int editProfileLL = 2131362194;
        public static final int edittext_layout = 2131362197;
        public static final int edtProfile = 2131362198;
        public static final int edtTextMessage = 2131362199;
        public static final int education = 2131362200;
        public static final int educationLL = 2131362201;
        public static final int emailEt = 2131362203;
        public static final int emailTIL = 2131362204;
        public static final int email_login = 2131362205;
        public static final int email_signup = 2131362206;
        public static final int emojiHeart = 2131362208;
        public static final int emojiLL = 2131362209;
        public static final int emojiLove = 2131362210;
        public static final int emojiTxt = 2131362211;
        public static final int emojiWave = 2131362212;
        public static final int emojiWink = 2131362213;
        public static final int enterDetails = 2131362219;
        public static final int errorLL = 2131362220;
        public static final int errorTxt = 2131362221;
        public static final int extrovert = 2131362225;
        public static final int fab = 2131362226;
        public static final int fabLike = 2131362227;
        public static final int fab_scroll_to_top = 2131362228;
        public static final int faqNSV = 2131362230;
        public static final int favsLL = 2131362231;
        public static final int figuring = 2131362232;
        public static final int figuringDesc = 2131362233;
        public static final int figuringLL = 2131362234;
        public static final int fillPending = 2131362236;
        public static final int filterB = 2131362240;
        public static final int filterD = 2131362241;
        public static final int filterL = 2131362242;
        public static final int filterLL = 2131362243;
        public static final int filterM = 2131362244;
        public static final int filterMsgs = 2131362245;
        public static final int filterN = 2131362246;
        public static final int filterO = 2131362247;
        public static final int filterR = 2131362248;
        public static final int filterS = 2131362249;
        public static final int filterUsers = 2131362250;
        public static final int filterW = 2131362251;
        public static final int filter_decline = 2131362252;
        public static final int filter_unseen = 2131362253;
        public static final int finishF = 2131362254;
        public static final int flag = 2131362261;
        public static final int flexbox_layout = 2131362264;
        public static final int flirty = 2131362266;
        public static final int forget = 2131362269;
        public static final int fragTitleTv = 2131362270;
        public static final int friends = 2131362272;
        public static final int friendsDesc = 2131362273;
        public static final int friendsLL = 2131362274;
        public static final int ftEdt = 2131362276;
        public static final int ftErr = 2131362277;
        public static final int ftcmLL = 2131362278;
        public static final int gayLesbian = 2131362280;
        public static final int genderTxt = 2131362281;
        public static final int gender_layout = 2131362282;
        public static final int getPremium = 2131362283;
        public static final int getVerified = 2131362284;
        public static final int goMsg = 2131362292;
        public static final int goalsDot = 2131362293;
        public static final int goalsPerc = 2131362294;
        public static final int gotIt = 2131362296;
        public static final int gotit = 2131362297;
        public static final int gym = 2131362303;
        public static final int gymLL = 2131362304;
        public static final int height = 2131362306;
        public static final int heightLL = 2131362307;
        public static final int hideImg = 2131362308;
        public static final int hideMsgEdt = 2131362309;
        public static final int hideshowPWD = 2131362312;
        public static final int holder = 2131362313;
        public static final int horizontal = 2131362317;
        public static final int houseAds_app_icon = 2131362320;
        public static final int houseAds_cta = 2131362322;
        public static final int houseAds_description = 2131362323;
        public static final int houseAds_price = 2131362325;
        public static final int houseAds_rating = 2131362326;
        public static final int houseAds_title = 2131362327;
        public static final int iconClose = 2131362334;
        public static final int icon_blocked = 2131362335;
        public static final int icon_filter = 2131362336;
        public static final int icon_grid = 2131362337;
        public static final int icon_settings = 2131362340;
        public static final int idPBLoading = 2131362341;
        public static final int imageCheck = 2131362346;
        public static final int imageFull = 2131362347;
        public static final int imageView = 2131362348;
        public static final int imageViewMain = 2131362349;
        public static final int image_app = 2131362350;
        public static final int image_slider_pager = 2131362351;
        public static final int imgBack = 2131362357;
        public static final int imgClose = 2131362358;
        public static final int imgFirst = 2131362359;
        public static final int imgMain = 2131362360;
        public static final int imgRestart = 2131362361;
        public static final int imgVisitor = 2131362362;
        public static final int imgvImage = 2131362363;
        public static final int imgvMeAvatar = 2131362364;
        public static final int inEdt = 2131362366;
        public static final int inErr = 2131362367;
        public static final int inapp_notification_arrow = 2131362368;
        public static final int inapp_notification_badgeDrawable = 2131362369;
        public static final int inapp_notification_badgeValue = 2131362370;
        public static final int inapp_notification_body = 2131362371;
        public static final int inapp_notification_message = 2131362372;
        public static final int inapp_notification_photo1 = 2131362373;
        public static final int inapp_notification_title = 2131362374;
        public static final int inbetween = 2131362375;
        public static final int indicator = 2131362378;
        public static final int inputCardMsgs = 2131362380;
        public static final int interestsChecked = 2131362381;
        public static final int interestsPerc = 2131362382;
        public static final int interestsTV = 2131362383;
        public static final int introvert = 2131362384;
        public static final int intsDot = 2131362385;
        public static final int item = 2131362390;
        public static final int itemImg = 2131362391;
        public static final int itemLL = 2131362392;
        public static final int itemTag = 2131362393;
        public static final int itemTitle = 2131362394;
        public static final int itsmatchImg = 2131362396;
        public static final int iv_back_button = 2131362397;
        public static final int iv_edit_profile_add = 2131362398;
        public static final int iv_edit_profile_delete = 2131362399;
        public static final int iv_edit_profile_photo = 2131362400;
        public static final int iv_user_image = 2131362401;
        public static final int jobDot = 2131362402;
        public static final int jobPerc = 2131362403;
        public static final int jobTitle = 2131362404;
        public static final int jobTxt = 2131362405;
        public static final int job_layout = 2131362406;
        public static final int kidsLL = 2131362409;
        public static final int kids_group = 2131362410;
        public static final int langTxt = 2131362412;
        public static final int langsLL = 2131362413;
        public static final int langsTxt = 2131362414;
        public static final int language = 2131362415;
        public static final int languagesLL = 2131362416;
        public static final int languagesTv = 2131362417;
        public static final int lastseenTv = 2131362418;
        public static final int laugh = 2131362419;
        public static final int layout = 2131362420;
        public static final int lblTicket = 2131362424;
        public static final int left = 2131362425;
        public static final int leftDel = 2131362426;
        public static final int leftItem = 2131362427;
        public static final int leftMsgLL = 2131362428;
        public static final int leftMsgReply = 2131362429;
        public static final int leftView = 2131362431;
        public static final int left_fromUser = 2131362432;
        public static final int left_message = 2131362433;
        public static final int left_msg_reply = 2131362434;
        public static final int left_overlay = 2131362435;
        public static final int left_time = 2131362436;
        public static final int lifeDot = 2131362438;
        public static final int lifestylePerc = 2131362439;
        public static final int lifestyleRec = 2131362440;
        public static final int like = 2131362442;
        public static final int likedImgg = 2131362443;
        public static final int likesMsgImg = 2131362444;
        public static final int likesMsgs = 2131362445;
        public static final int likesMsgsUsername = 2131362446;
        public static final int lin = 2131362447;
        public static final int list = 2131362451;
        public static final int ll_above_content = 2131362454;
        public static final int loader = 2131362455;
        public static final int locDesc = 2131362456;
        public static final int locTitle = 2131362457;
        public static final int locatedFL = 2131362459;
        public static final int locationLL = 2131362460;
        public static final int loggedin1 = 2131362461;
        public static final int loggedin2 = 2131362462;
        public static final int loginBtn = 2131362463;
        public static final int logo = 2131362464;
        public static final int logout = 2131362465;
        public static final int logoutLL = 2131362466;
        public static final int longShort = 2131362467;
        public static final int longShortDesc = 2131362468;
        public static final int longShortLL = 2131362469;
        public static final int longTerm = 2131362470;
        public static final int longTermDesc = 2131362471;
        public static final int longTermLL = 2131362472;
        public static final int longterm = 2131362473;
        public static final int lookingForLL = 2131362474;
        public static final int lookingLL = 2131362475;
        public static final int lookingfor = 2131362476;
        public static final int lookingforLL = 2131362477;
        public static final int lookingforTxt = 2131362478;
        public static final int love = 2131362479;
        public static final int loveLL = 2131362480;
        public static final int loved = 2131362481;
        public static final int lovestyle = 2131362482;
        public static final int lyLeftSwip = 2131362484;
        public static final int lyMessage = 2131362485;
        public static final int lyRightSwip = 2131362486;
        public static final int main = 2131362490;
        public static final int manualError = 2131362491;
        public static final int mediaDot = 2131362517;
        public static final int mediaPerc = 2131362518;
        public static final int message = 2131362522;
        public static final int messageBox = 2131362523;
        public static final int message_date = 2131362524;
        public static final int messages = 2131362525;
        public static final int monthEditText = 2131362528;
        public static final int moodBtn = 2131362535;
        public static final int moodCard = 2131362536;
        public static final int moodChat = 2131362537;
        public static final int moodLL = 2131362538;
        public static final int moodTxt = 2131362539;
        public static final int moods = 2131362540;
        public static final int moodsDot = 2131362541;
        public static final int moodsLL = 2131362542;
        public static final int moodsPerc = 2131362543;
        public static final int moods_group = 2131362544;
        public static final int moreTxt = 2131362545;
        public static final int move_downbtn = 2131362547;
        public static final int mpNumber = 2131362548;
        public static final int msgCtrlAction = 2131362549;
        public static final int msgCtrlCV = 2131362550;
        public static final int msgImg = 2131362551;
        public static final int msgImgHer = 2131362552;
        public static final int msgReplyClose = 2131362553;
        public static final int msgReplyTxt = 2131362554;
        public static final int msgsReply = 2131362555;
        public static final int myCityET = 2131362580;
        public static final int myImgs = 2131362581;
        public static final int myLikes = 2131362582;
        public static final int my_image = 2131362583;
        public static final int name = 2131362584;
        public static final int nameAge = 2131362585;
        public static final int nameAgeCard = 2131362586;
        public static final int nameHi = 2131362587;
        public static final int nameMood = 2131362588;
        public static final int nameTxt = 2131362589;
        public static final int nameageFirst = 2131362590;
        public static final int nameageGrid = 2131362591;
        public static final int names = 2131362592;
        public static final int nav_host_fragment = 2131362594;
        public static final int nav_view = 2131362596;
        public static final int navigation_account = 2131362597;
        public static final int navigation_encounters = 2131362604;
        public static final int navigation_mess = 2131362606;
        public static final int navigation_messages = 2131362607;
        public static final int navigation_profile = 2131362608;
        public static final int nestedScroll = 2131362609;
        public static final int nestedScrollView = 2131362610;
        public static final int nested_scroll_view = 2131362611;
        public static final int neutral = 2131362612;
        public static final int newMatchesCount = 2131362616;
        public static final int new_view = 2131362617;
        public static final int newpassEt1 = 2131362618;
        public static final int newpassrptEt = 2131362619;
        public static final int nextButton = 2131362620;
        public static final int noLikes = 2131362621;
        public static final int noMsgs = 2131362622;
        public static final int notification_image = 2131362629;
        public static final int notification_imagee = 2131362630;
        public static final int notification_message = 2131362633;
        public static final int notification_text = 2131362634;
        public static final int notification_title = 2131362635;
        public static final int notificationsRL = 2131362636;
        public static final int number = 2131362638;
        public static final int nxtBtn = 2131362639;
        public static final int nxtImg = 2131362640;
        public static final int offline_layout = 2131362642;
        public static final int oneMnthPrice = 2131362646;
        public static final int oneMonthLL = 2131362647;
        public static final int oneWeekLL = 2131362648;
        public static final int oneWkPrice = 2131362649;
        public static final int only_left = 2131362650;
        public static final int only_right = 2131362651;
        public static final int openLikes = 2131362652;
        public static final int other = 2131362667;
        public static final int otpET = 2131362668;
        public static final int otpreset = 2131362669;
        public static final int paidTxt = 2131362675;
        public static final int passDesc = 2131362681;
        public static final int passET = 2131362682;
        public static final int passionsEdt = 2131362683;
        public static final int passionsFlow = 2131362684;
        public static final int passionsLL = 2131362685;
        public static final int passionsRegTop = 2131362686;
        public static final int passsionsCount = 2131362687;
        public static final int passwordEt = 2131362688;
        public static final int pauseAct = 2131362692;
        public static final int payBill = 2131362693;
        public static final int payDesc = 2131362694;
        public static final int payError = 2131362695;
        public static final int paySuccess = 2131362696;
        public static final int paySuccessWeb = 2131362697;
        public static final int paymentLL = 2131362698;
        public static final int pbKeys = 2131362699;
        public static final int pbRL = 2131362700;
        public static final int perDetails = 2131362702;
        public static final int personalLL = 2131362704;
        public static final int personality = 2131362705;
        public static final int personalityLL = 2131362706;
        public static final int personality_group = 2131362707;
        public static final int persuasiveTv = 2131362708;
        public static final int pets = 2131362709;
        public static final int petsLL = 2131362710;
        public static final int pgTxt = 2131362711;
        public static final int phoneTv = 2131362712;
        public static final int photoMsg = 2131362713;
        public static final int pickimage = 2131362714;
        public static final int pinnedLL = 2131362716;
        public static final int premSlide = 2131362720;
        public static final int prevBtn = 2131362722;
        public static final int previewProfile = 2131362723;
        public static final int proceed = 2131362724;
        public static final int profileImage = 2131362725;
        public static final int profileImg = 2131362726;
        public static final int profile_children = 2131362727;
        public static final int profile_name_txt = 2131362728;
        public static final int profile_relationship = 2131362729;
        public static final int profile_section_about_me_badges_container = 2131362730;
        public static final int profile_sexuality = 2131362731;
        public static final int progLoc = 2131362732;
        public static final int progTxt = 2131362733;
        public static final int progressBG = 2131362734;
        public static final int progressBar = 2131362735;
        public static final int progressBarMsg = 2131362736;
        public static final int progressBar_book_fragment = 2131362737;
        public static final int progressBar_loading = 2131362738;
        public static final int progressMsgSend = 2131362739;
        public static final int progressSend = 2131362740;
        public static final int progress_bar = 2131362741;
        public static final int progress_text = 2131362744;
        public static final int radioGroup = 2131362747;
        public static final int randMsgTxt = 2131362748;
        public static final int randomImage = 2131362749;
        public static final int range = 2131362750;
        public static final int rangeBar = 2131362751;
        public static final int rangeBarDistanceLabel = 2131362752;
        public static final int rangeBarHeightLabel = 2131362753;
        public static final int rangeBarLabel = 2131362754;
        public static final int rangeBar_distance = 2131362755;
        public static final int rb_cm = 2131362757;
        public static final int rb_ft = 2131362758;
        public static final int rb_girls = 2131362759;
        public static final int rb_guys = 2131362760;
        public static final int rcvImages = 2131362761;
        public static final int recComm = 2131362762;
        public static final int recEducation = 2131362763;
        public static final int recKids = 2131362764;
        public static final int recLove = 2131362765;
        public static final int recLoveLL = 2131362766;
        public static final int recStarsign = 2131362767;
        public static final int recVaccine = 2131362768;
        public static final int rectangle = 2131362769;
        public static final int recyclerView = 2131362773;
        public static final int recyclerViewLangs = 2131362774;
        public static final int recyclerView_book_fragment = 2131362775;
        public static final int rel_lyt = 2131362776;
        public static final int relationshipLL = 2131362777;
        public static final int relgoalsRV = 2131362778;
        public static final int reply = 2131362779;
        public static final int replyToTv = 2131362780;
        public static final int replyToTvLeft = 2131362781;
        public static final int report = 2131362782;
        public static final int reportRecycler = 2131362783;
        public static final int reportTxt = 2131362784;
        public static final int reportUser = 2131362785;
        public static final int restartLL = 2131362788;
        public static final int restartRL = 2131362789;
        public static final int rg_ftcm = 2131362792;
        public static final int rg_gender = 2131362793;
        public static final int right = 2131362794;
        public static final int rightItem = 2131362795;
        public static final int rightMsgLL = 2131362796;
        public static final int rightMsgReply = 2131362797;
        public static final int rightView = 2131362799;
        public static final int right_message = 2131362801;
         public static final int right_msg_reply = 2131362802;
          public static final int right_overlay = 2131362803;
          public static final int right_time = 2131362805;
        public static final int rightdlt = 2131362806;
        public static final int rootViewUP = 2131362808;
        public static final int root_layout = 2131362809;
        public static final int rv_school = 2131362816;
        public static final int sad = 2131362817;
          public static final int save = 2131362818;
           public static final int saveChanges = 2131362819;
          public static final int saveImg = 2131362820;
         public static final int saveOne = 2131362821;
        public static final int saveThree = 2131362822;
        public static final int saveUsername = 2131362823;
        public static final int save_photo = 2131362826;
         public static final int sbActs = 2131362828;
         public static final int sbHideMe = 2131362829;
        public static final int sbMsgs = 2131362830;
        public static final int sbOthers = 2131362831;
        public static final int sbPay = 2131362832;
         public static final int sb_RLHM = 2131362833;

           public static final int sb_RLMC = 2131362834;
        public static final int sb_ios = 2131362835;
        public static final int sb_iosRL = 2131362836;
         public static final int sb_ioss = 2131362837;

           public static final int sb_iossRL = 2131362838;
        public static final int sb_mc = 2131362839;

          public static final int school = 2131362842;
        public static final int schoolTv = 2131362843;
        public static final int schoolTxt = 2131362844;
          public static final int school_edit = 2131362845;
        public static final int school_layout = 2131362846;
          public static final int scrollView = 2131362851;
          public static final int searchET = 2131362853;
        public static final int searchETC = 2131362854;
            public static final int searchSchool = 2131362855;
          public static final int searchSchool_rl = 2131362856;
           public static final int seeAll = 2131362867;
        public static final int seen = 2131362868;
         public static final int sendBtn = 2131362872;
         public static final int sendMsgLL = 2131362873;
        public static final int sendMsgTV = 2131362874;
        public static final int sendTxtBtn = 2131362875;
         public static final int send_relative_layout = 2131362876;

          public static final int sexualityLL = 2131362877;
        public static final int shimmer_view_container = 2131362880;
        public static final int shortLong = 2131362881;
        public static final int shortLongDesc = 2131362882;
        public static final int shortLongTermLL = 2131362883;
        public static final int shortTerm = 2131362884;
        public static final int shortTermDesc = 2131362885;
          public static final int shortTermLL = 2131362886;
          public static final int showWhenTouch = 2131362891;
         public static final int show_recent = 2131362892;
          public static final int single = 2131362894;
            public static final int singleG = 2131362895;

          public static final int smoking = 2131362901;
        public static final int smokingLL = 2131362902;
         public static final int spinSubject = 2131362913;
         public static final int spin_kit = 2131362914;
           public static final int starsign = 2131362927;
         public static final int starsignLL = 2131362928;
           public static final int statusTv = 2131362938;
        public static final int status_bar_latest_event_content = 2131362939;
          public static final int sub = 2131362942;
         public static final int subject = 2131362943;
          public static final int supportCard = 2131362946;
          public static final int susDesc = 2131362948;
         public static final int susTitle = 2131362949;
         public static final int swipeContainer = 2131362950;
         public static final int swipe_container = 2131362951;
          public static final int tableLayout = 2131362953;

          public static final int testTv = 2131362967;
         public static final int text = 2131362968;
          public static final int textCounterTv = 2131362970;
          public static final int textViewBrand = 2131362976;
          public static final int textViewDecline = 2131362977;
          public static final int textViewPrivacyPolicy = 2131362978;

          public static final int textgenders = 2131362985;

          public static final int thatsallTv = 2131362992;
          public static final int threeMnthsPrice = 2131362993;
          public static final int threeMonthsLL = 2131362994;

          public static final int timerX = 2131362996;
        public static final int title = 2131362997;

            public static final int titleTv = 2131362999;
            public static final int titleTxt = 2131363000;

            public static final int toggleBasics = 2131363009;
           public static final int toggleLifestyle = 2131363010;
        public static final int toolbar = 2131363011;
          public static final int toolbarTitle = 2131363012;

          public static final int topBar = 2131363015;
         public static final int topImg = 2131363016;
         public static final int topLayouts = 2131363017;

         public static final int topProfile = 2131363019;
           public static final int topbar = 2131363020;
            public static final int triple = 2131363030;

            public static final int try_again_button = 2131363031;
         public static final int turnOnDarkMode = 2131363032;
          public static final int turnOnNots = 2131363033;


            public static final int tv = 2131363034;
            public static final int tvLastMsg = 2131363035;

           public static final int tvLater = 2131363036;
          public static final int tvMeName = 2131363037;
          public static final int tvMessage = 2131363038;
          public static final int tvNegative = 2131363039;
           public static final int tvPercDesc = 2131363040;
            public static final int tvPositive = 2131363041;

         public static final int tvTimeago = 2131363042;
         public static final int tvUsername = 2131363043;
           public static final int tv_dialog_logout_cancel = 2131363044;
          public static final int tv_dialog_logout_confirm = 2131363045;

          public static final int tv_edit_profile_count = 2131363046;
            public static final int tv_profile_user_name = 2131363047;
          public static final int tvtitle = 2131363048;
           public static final int txtAmount = 2131363049;
          public static final int txtErrorInfo = 2131363050;
          public static final int txtMsg = 2131363051;
          public static final int universityRl = 2131363058;


          public static final int unpin = 2131363060;
            public static final int unread = 2131363061;
           public static final int unreadno = 2131363062;

            public static final int updateCity = 2131363064;
            public static final int upgradeBtn = 2131363065;
           public static final int upgradeLL = 2131363066;
            public static final int uriConstraint = 2131363067;

           public static final int userHolder = 2131363069;
             public static final int userImg = 2131363070;

          public static final int userProfile = 2131363071;
         public static final int username = 2131363072;
           public static final int username_txt = 2131363073;
           public static final int verified = 2131363074;
        public static final int verifiedVD = 2131363075;
          public static final int verifiedp = 2131363076;
         public static final int verifiedpNAG = 2131363077;
         public static final int verifyAcct = 2131363078;
         public static final int verifyAct = 2131363079;
         public static final int verifyBtn = 2131363080;
         public static final int verifyStatus = 2131363081;
           public static final int vertical = 2131363082;

            public static final int vibes = 2131363084;
           public static final int view1 = 2131363085;
            public static final int view4 = 2131363086;
         public static final int viewAllBasics = 2131363087;
           public static final int viewAllImg = 2131363088;
         public static final int viewAllImgLS = 2131363089;
           public static final int viewAllLifestyle = 2131363090;
            public static final int viewLine = 2131363091;
           public static final int viewPager = 2131363092;
           public static final int viewReply = 2131363093;
            public static final int viewager = 2131363101;

        public static final int wb_content = 2131363104;
        public static final int webView = 2131363105;

           public static final int web_container = 2131363106;
            public static final int what_i_want = 2131363108;


            public static final int window_container = 2131363110;
           public static final int wontTell = 2131363114;


            public static final int yearEditText = 2131363126;
            public static final int yourEmail = 2131363127;
        public static final int yourSubject = 2131363128;
        public static final int yourmove = 2131363129;

        private id() {
        }
    }

     public static final class raw {
        public static final int db_conf = 2131951616;

          public static final int logo_animate = 2131951618;

          public static final int typing = 2131951619;

        private raw() {
        }
    }

    public static final class string {
        public static final int _0 = 2132017152;
         public static final int _0_5 = 2132017153;
        public static final int _10 = 2132017154;
         public static final int _1_month = 2132017155;
        public static final int _1_star = 2132017156;
        public static final int _1_week = 2132017157;
        public static final int _20 = 2132017158;
         public static final int _30 = 2132017159;
        public static final int _3_months = 2132017160;
         public static final int _3_rows = 2132017161;
          public static final int _4_stars = 2132017162;
        public static final int _5 = 2132017163;
          public static final int _500 = 2132017164;
         public static final int _5_stars = 2132017165;
        public static final int about = 2132017193;
        public static final int about_s = 2132017194;
        public static final int accept_terms = 2132017195;
        public static final int account_banned = 2132017196;
        public static final int account_suspended = 2132017197;
        public static final int acct_exist = 2132017198;
        public static final int acct_manual = 2132017199;
        public static final int action_camera = 2132017200;
        public static final int action_gallery = 2132017202;
        public static final int activate_account = 2132017203;
        public static final int add_a_caption = 2132017204;
        public static final int add_city = 2132017205;
        public static final int add_image_desc = 2132017206;
        public static final int add_school = 2132017207;
        public static final int add_to_favorites = 2132017208;
        public static final int add_university = 2132017209;
        public static final int add_your_image = 2132017210;
         public static final int add_your_photo = 2132017211;
          public static final int additional_comments = 2132017212;
        public static final int admob_app_id = 2132017213;
        public static final int age_range = 2132017214;
        public static final int agree_purchase = 2132017215;
        public static final int agree_terms = 2132017216;
         public static final int all_your_details_will_be_deleted = 2132017217;
          public static final int allow = 2132017218;
        public static final int already_have = 2132017219;
        public static final int amt_curr = 2132017220;
           public static final int and_all_premium_plans = 2132017221;
        public static final int another_agreement = 2132017224;
          public static final int app_name = 2132017225;
        public static final int arch_chat = 2132017227;
           public static final int arch_chat_desc_clf = 2132017228;
        public static final int archived_disc = 2132017229;
         public static final int archived_disc_mc = 2132017230;
        public static final int are_you_sure_you_want_to_logout = 2132017231;
        public static final int ask_me_anything = 2132017232;
        public static final int balanced = 2132017233;
        public static final int balanced_rec_desc = 2132017234;
        public static final int balanced_recommendations = 2132017235;
        public static final int be_top_of_profiles = 2132017236;
         public static final int benefits = 2132017237;
         public static final int birthday = 2132017238;
           public static final int birthday_empty = 2132017239;
           public static final int bisexual = 2132017240;
            public static final int block_name = 2132017241;
       public static final int block_report = 2132017242;
        public static final int blocked_users = 2132017243;
        public static final int both = 2132017244;

           public static final int cancel = 2132017258;
         public static final int cancel_report = 2132017259;
         public static final int change_image = 2132017260;
          public static final int change_password = 2132017261;

           public static final int characters_required = 2132017265;
        public static final int chat = 2132017266;
          public static final int chat_send_message = 2132017267;
        public static final int choose_passport = 2132017268;
          public static final int clear = 2132017269;

            public static final int click_to_verify = 2132017271;


         public static final int company_name = 2132017291;
          public static final int complete = 2132017292;
        public static final int complete_editing_your_profile = 2132017293;
         public static final int complicated = 2132017294;
        public static final int connection_down = 2132017295;
            public static final int continue_ = 2132017296;
           public static final int continue_0_5 = 2132017297;
        public static final int control_who_you_see = 2132017298;
         public static final int copied = 2132017299;
         public static final int copy = 2132017300;

         public static final int copyright = 2132017302;
         public static final int craving_coffee = 2132017303;
        public static final int create_a_new_account = 2132017304;

          public static final int currency_price = 2132017306;
           public static final int current_password = 2132017307;
        public static final int dark_mode_desc = 2132017308;
         public static final int dating = 2132017309;
          public static final int default_web_client_id = 2132017310;

           public static final int delete = 2132017311;

           public static final int delete_account = 2132017312;

        public static final int delete_your_data = 2132017313;
           public static final int delete_your_data_t = 2132017314;
            public static final int deleted_msg = 2132017315;
          public static final int desc_relationship = 2132017316;
       public static final int desc_sex = 2132017317;

        public static final int dinder_desc = 2132017319;
          public static final int dinder_title = 2132017320;
        public static final int disable_all = 2132017321;

         public static final int disable_any_other_notification = 2132017322;

         public static final int discovery_location = 2132017323;

          public static final int discovery_settings = 2132017324;
        public static final int display_2_users_in_each_row = 2132017325;
          public static final int dlt_chat = 2132017326;

        public static final int dlt_chat_desc = 2132017327;
         public static final int dlt_chat_desc_clf = 2132017328;
         public static final int dlt_chat_desc_confirm = 2132017329;
            public static final int dlt_everyone = 2132017330;

          public static final int dlt_forme = 2132017331;

        public static final int do_drink = 2132017332;
        public static final int do_smoke = 2132017333;


          public static final int do_you_have_any_pets = 2132017334;
            public static final int don_t_miss_out = 2132017335;

           public static final int don_t_show_my_distance = 2132017336;

          public static final int don_t_worry_we_won_t_tell_them = 2132017337;
           public static final int download = 2132017338;
            public static final int drink_regularly = 2132017339;

          public static final int drink_socially = 2132017340;
         public static final int drinking = 2132017341;
          public static final int edit_passions = 2132017342;

         public static final int edit_password = 2132017343;

          public static final int edit_profile = 2132017344;

           public static final int edit_school_info = 2132017345;
         public static final int email = 2132017346;

         public static final int enable_loc_desc = 2132017347;
          public static final int enable_location = 2132017348;
        public static final int english = 2132017349;
         public static final int enjoying_help_us_improve = 2132017350;
           public static final int enter_otp = 2132017351;
           public static final int enter_otp_sent = 2132017352;
         public static final int enter_your_mpesa_phone = 2132017353;



        public static final int extrovert = 2132017363;
        public static final int facebook_app_id = 2132017366;
        public static final int facebook_client_token = 2132017367;
        public static final int fav_you = 2132017371;

           public static final int feeling_flirty = 2132017373;
            public static final int female = 2132017374;
         public static final int files_size = 2132017375;
         public static final int fill_gender = 2132017376;
           public static final int fill_pending_details = 2132017377;
          public static final int filter = 2132017378;

         public static final int filter_by = 2132017379;
        public static final int filter_matches = 2132017380;

          public static final int first_name = 2132017381;
          public static final int forgot_password = 2132017382;
        public static final int friendship = 2132017383;
          public static final int from_country = 2132017384;

         public static final int gay_lesb_disc = 2132017385;

           public static final int gcm_defaultSenderId = 2132017386;
             public static final int gender = 2132017387;
          public static final int go_back = 2132017388;

           public static final int google_api_key = 2132017389;
           public static final int google_app_id = 2132017390;
         public static final int google_crash_reporting_api_key = 2132017391;
         public static final int google_storage_bucket = 2132017392;
         public static final int grown_up = 2132017393;
            public static final int have_the_code = 2132017394;
          public static final int height = 2132017396;
          public static final int help_support = 2132017397;

         public static final int how_old_are_you = 2132017399;
           public static final int id_246 = 2132017406;
          public static final int id_247 = 2132017407;
           public static final int id_619 = 2132017408;
         public static final int increase_compatiblity_by_sharing_yours = 2132017410;
         public static final int instant_mobile_activation = 2132017411;
           public static final int interests = 2132017412;
         public static final int introducing_dark_mode = 2132017414;
          public static final int introvert = 2132017415;
            public static final int it_s_empty_here = 2132017416;
        public static final int job_title = 2132017418;
         public static final int jobcomp = 2132017419;
            public static final int kes = 2132017420;
            public static final int kids = 2132017421;
         public static final int km_awayy = 2132017422;
          public static final int language = 2132017423;
        public static final int languages_i_know = 2132017424;
        public static final int lesbian = 2132017425;
            public static final int less_than_away = 2132017426;
         public static final int let_s_grab_a_drink = 2132017427;
            public static final int lifestyle = 2132017428;
        public static final int liked_you = 2132017429;
        public static final int likes = 2132017430;
           public static final int likes_desc = 2132017431;
        public static final int likes_title = 2132017432;
            public static final int living_in = 2132017433;
           public static final int load_all_profiles = 2132017434;
          public static final int load_more = 2132017435;
        public static final int loc_access_successful = 2132017436;
          public static final int log_out = 2132017437;
           public static final int logout = 2132017438;
          public static final int long_term_open_to_short = 2132017439;
        public static final int long_term_partner = 2132017440;
          public static final int long_term_relationship = 2132017441;
        public static final int looking_for = 2132017442;
            public static final int looking_for_love = 2132017443;
        public static final int make_me_laugh = 2132017460;
        public static final int male = 2132017461;
        public static final int match_this_smile = 2132017462;

           public static final int maximum_distance = 2132017485;
          public static final int media = 2132017486;
          public static final int men = 2132017487;
          public static final int message_me = 2132017488;
         public static final int messages = 2132017489;
            public static final int messages_archived = 2132017490;
        public static final int mood = 2132017491;
        public static final int more_options = 2132017492;
          public static final int morethan_time = 2132017493;
        public static final int mpesa_hint = 2132017494;
        public static final int msg_deleted = 2132017495;
          public static final int msg_desc = 2132017496;
          public static final int msg_title = 2132017497;

         public static final int my_likes = 2132017560;
         public static final int my_university_is = 2132017561;
        public static final int name_age = 2132017562;
         public static final int name_desc = 2132017563;
         public static final int nameage = 2132017564;


         public static final int nearby = 2132017567;
          public static final int never_drink = 2132017568;
         public static final int never_smoke = 2132017569;
          public static final int new_friends = 2132017570;
        public static final int new_matches = 2132017571;
          public static final int new_password = 2132017572;
            public static final int no_longer_interested_clear_all_chats_sent_and_received_between_you_and_this_user = 2132017573;
          public static final int no_messages_available_to_select = 2132017574;
         public static final int no_never = 2132017575;
           public static final int no_one_likes_you = 2132017576;
        public static final int notification_permissions = 2132017577;
             public static final int ok = 2132017578;
          public static final int oops = 2132017579;
            public static final int others = 2132017580;
          public static final int over_18 = 2132017581;
          public static final int over_99 = 2132017582;
        public static final int passions = 2132017583;
         public static final int passions_desc = 2132017584;
        public static final int passions_description = 2132017585;
           public static final int passport_to_anywhere = 2132017586;
        public static final int password = 2132017587;

            public static final int pause_account_description = 2132017593;
          public static final int pause_my_account = 2132017594;
           public static final int pay_progress_desc = 2132017595;
         public static final int payment_error = 2132017596;
          public static final int payments = 2132017597;
            public static final int penpal = 2132017598;
          public static final int percent = 2132017599;
          public static final int permission = 2132017600;
         public static final int permission_alert = 2132017601;

           public static final int personality = 2132017603;
        public static final int personality_desc = 2132017604;

         public static final int pinmsg = 2132017608;
         public static final int please_let_us_know_which_photos_you_mean = 2132017609;
          public static final int please_rate_me_5_stars = 2132017610;
          public static final int pose_like_this = 2132017611;
         public static final int premium_activation = 2132017612;
         public static final int preview_profile = 2132017613;
           public static final int privacy = 2132017614;
         public static final int privacy_policy = 2132017615;
          public static final int processing = 2132017616;
          public static final int profile_activities = 2132017617;
          public static final int profile_broadcast = 2132017618;
          public static final int profile_secret_admirers = 2132017619;
        public static final int profile_visitors = 2132017620;
          public static final int profiles_desc = 2132017621;
           public static final int profiles_title = 2132017622;
         public static final int project_id = 2132017623;
         public static final int push_notifications = 2132017624;
            public static final int rate_us_desc = 2132017625;
         public static final int read_terms = 2132017626;
           public static final int readagree_dialog_agree = 2132017627;
        public static final int readagree_dialog_and = 2132017628;
         public static final int readagree_dialog_comma = 2132017629;
          public static final int readagree_dialog_content = 2132017630;
          public static final int readagree_dialog_disagree = 2132017631;
         public static final int readagree_dialog_title = 2132017632;
         public static final int ready_to_eat = 2132017633;
        public static final int recent = 2132017634;
          public static final int recently_active = 2132017635;
           public static final int register = 2132017636;
           public static final int relationship = 2132017637;
          public static final int relationship_goals = 2132017638;
           public static final int reload = 2132017639;
          public static final int remind_me_later = 2132017640;
            public static final int remove_from_favorites = 2132017641;
          public static final int repeat_password = 2132017642;
            public static final int reply_photo = 2132017643;

          public static final int report_name = 2132017644;
         public static final int reset_password = 2132017645;

          public static final int retry = 2132017646;
           public static final int retry_payment = 2132017647;
          public static final int right_now_i_m_looking_for = 2132017648;
         public static final int right_now_i_m_nlooking_for = 2132017649;
        public static final int rta_dialog_cancel = 2132017650;
        public static final int rta_dialog_message = 2132017651;
        public static final int rta_dialog_no = 2132017652;
        public static final int rta_dialog_ok = 2132017653;
        public static final int rta_dialog_title = 2132017654;
          public static final int save = 2132017655;
         public static final int save_30 = 2132017656;
         public static final int save_50 = 2132017657;
         public static final int save_amt = 2132017658;
        public static final int say_something_nice = 2132017659;
        public static final int school = 2132017660;
        public static final int school_desc = 2132017661;
          public static final int school_name = 2132017662;
         public static final int scroll_unlimited_profiles = 2132017663;
          public static final int search = 2132017664;
        public static final int search_nearest_city = 2132017666;
          public static final int search_school = 2132017667;
        public static final int secret_admirers = 2132017671;
        public static final int see_who_likes_you = 2132017672;
        public static final int see_who_likes_you_ = 2132017673;
         public static final int seeking_positive_vibes = 2132017674;
           public static final int select_3_pass = 2132017675;
          public static final int select_a_plan = 2132017676;
        public static final int send = 2132017677;
        public static final int send_s_msg = 2132017678;
         public static final int server_message = 2132017679;
         public static final int set_a_strong_password = 2132017680;
           public static final int settings = 2132017681;
         public static final int sex_ask = 2132017682;
        public static final int sex_stra = 2132017683;
          public static final int sexuality = 2132017684;
         public static final int share_what_s_on_your_mind = 2132017685;
         public static final int shared_interests = 2132017686;
        public static final int short_term_fun = 2132017687;
          public static final int short_term_open_to_long = 2132017688;
         public static final int show_me = 2132017689;

          public static final int sign_in = 2132017692;
          public static final int sign_up = 2132017693;
         public static final int single = 2132017694;
         public static final int skip = 2132017695;
         public static final int smoke_regularly = 2132017696;
         public static final int smoke_socially = 2132017697;
           public static final int smoking = 2132017698;
          public static final int someday = 2132017699;
         public static final int someone_has_visited_your_profile = 2132017700;
         public static final int someone_sent_you_a_new_message = 2132017701;
         public static final int something_is_off = 2132017702;
        public static final int something_off_desc = 2132017703;
         public static final int something_went_wrong = 2132017704;
           public static final int something_wrong = 2132017705;
          public static final int somewhere_in_between = 2132017706;


         public static final int start_chatting_with = 2132017709;

          public static final int still_figuring_it_out = 2132017711;
         public static final int successful = 2132017712;
         public static final int suspended = 2132017713;
            public static final int swipe_scroll = 2132017714;
           public static final int taken = 2132017715;
           public static final int terms_of_service = 2132017716;
        public static final int terms_privacy = 2132017717;
            public static final int terms_privacy_appeal = 2132017718;
          public static final int that_s_all_for_now = 2132017719;
          public static final int thinking_long_term = 2132017720;


          public static final int this_message_was_deleted = 2132017721;


            public static final int todo = 2132017726;
            public static final int transition_string = 2132017727;
            public static final int try_againn = 2132017728;
            public static final int two_columns = 2132017729;
           public static final int txt_per = 2132017730;
           public static final int type_a_message = 2132017731;


           public static final int unarch_chat = 2132017740;
          public static final int unarch_chat_desc_clf = 2132017741;
            public static final int unlimited_like = 2132017742;
          public static final int unlimited_messaging = 2132017743;
           public static final int unpinmsg = 2132017744;
         public static final int upgrade = 2132017745;
          public static final int upgrade_for_unlimited = 2132017746;
          public static final int upload_img = 2132017747;
         public static final int upload_img_sure = 2132017748;
         public static final int uploading = 2132017749;
           public static final int use_system_setting = 2132017750;
            public static final int user_agreement = 2132017751;
           public static final int username = 2132017752;
          public static final int username_rejected = 2132017753;
          public static final int valid_day = 2132017754;
           public static final int valid_dob = 2132017755;
        public static final int valid_month = 2132017756;
         public static final int valid_year = 2132017757;
        public static final int verified_profiles = 2132017758;
          public static final int verify = 2132017759;
           public static final int verify_desc = 2132017760;
         public static final int verify_profile = 2132017761;


         public static final int visited_you = 2132017762;
          public static final int want_kids = 2132017763;
         public static final int we_will_initiate_a_payment_request_to_this_number = 2132017764;
          public static final int we_won_t_tell = 2132017765;
         public static final int we_won_t_tell_them = 2132017766;
            public static final int welcome_back = 2132017767;
        public static final int weve_run_out = 2132017768;
          public static final int what_looking = 2132017769;
        public static final int what_s_your_first_name = 2132017770;
        public static final int what_s_your_gender = 2132017771;

          public static final int what_s_your_mood = 2132017772;
         public static final int wifi_and_mobile_data_are_supported = 2132017773;
       public static final int women = 2132017774;
          public static final int work = 2132017775;
        public static final int wrong_email_pass = 2132017776;
        public static final int you_deleted_this_message = 2132017777;
         public static final int you_fav = 2132017778;

         public static final int you_have_made_a_payment_on_your_account = 2132017779;
        public static final int you_matched = 2132017780;
        public static final int you_won_t_see_them_they_won_t_see_you = 2132017781;
            public static final int your_mood = 2132017782;
        public static final int your_move = 2132017783;
        public static final int your_work = 2132017784;

        private string() {
        }
    }

    public static final class style {
        public static final int AppBaseTheme = 2132082699;
        public static final int AppBottomSheetDialogTheme = 2132082700;
        public static final int AppModalStyle = 2132082701;
        public static final int AppTheme = 2132082702;
        public static final int AppTheme_NoActionBar = 2132082703;
        public static final int AppTheme_SingleHorLine = 2132082704;
        public static final int AppTheme_SingleHorizontalLineStyle = 2132082705;
        public static final int AppTheme_SingleVertLine = 2132082706;
        public static final int AppTheme_SingleVerticalLineStyle = 2132082707;
        public static final int BodyTextStyle = 2132082990;
        public static final int BottomSheetDialogTheme = 2132082991;
        public static final int CustomDialog = 2132082996;
        public static final int CustomDialogAnimation = 2132082997;
        public static final int DialogStylee = 2132082998;
        public static final int DialogTitleTextStyle = 2132082999;
        public static final int NegativeButtonStyle = 2132083020;
        public static final int PauseDialogAnimation = 2132083021;
        public static final int PositiveButtonStyle = 2132083036;
        public static final int ProgressBar = 2132083037;
        public static final int ProgressBarRed = 2132083038;
        public static final int RobotoTextViewStyle = 2132083039;
        public static final int SwitchButtonStyle = 2132083168;
        public static final int WindowAnimationTransition = 2132083894;
        public static final int bottomSheetDialogTheme = 2132083895;
        public static final int bottomSheetStyleWrapper = 2132083896;
        public static final int roundedImageViewRounded = 2132083897;

        private style() {
        }
    }

    public static final class color {
        public static final int bg_color = 2131099682;
        public static final int bg_color_descs = 2131099683;
        public static final int bg_color_media = 2131099684;
        public static final int bg_color_navbar = 2131099685;
        public static final int bg_color_titles = 2131099686;
        public static final int bg_color_white = 2131099687;
        public static final int bg_color_within = 2131099688;
        public static final int bg_grey = 2131099689;
        public static final int black = 2131099690;
        public static final int black1_white1 = 2131099691;
        public static final int black72 = 2131099692;
        public static final int black93 = 2131099693;
        public static final int black_gray = 2131099694;
        public static final int black_white = 2131099695;
        public static final int blue_500 = 2131099696;
        public static final int card_color = 2131099711;
        public static final int chat_left = 2131099716;
        public static final int chat_left_reply = 2131099717;
        public static final int checked_txt = 2131099718;
        public static final int colorAccent = 2131099719;
        public static final int colorAccentDark = 2131099720;
        public static final int colorPrimary = 2131099721;
        public static final int colorPrimaryDark = 2131099722;
        public static final int color_blue = 2131099723;
        public static final int color_descs = 2131099724;
        public static final int color_hint = 2131099725;
        public static final int color_titles = 2131099726;

        public static final int cursor_color = 2131099738;
        public static final int dark_gray = 2131099739;

        public static final int dark_green = 2131099741;
        public static final int dark_green_left = 2131099742;

        public static final int dialog_bg = 2131099791;

        public static final int dialog_color = 2131099794;

        public static final int dimgray = 2131099799;
        public static final int divider_color = 2131099800;
         public static final int divider_color_2 = 2131099801;
          public static final int divider_color_3 = 2131099802;

         public static final int gray = 2131099808;
          public static final int gray_dark = 2131099809;
        public static final int gray_light = 2131099810;
         public static final int gray_light_dark = 2131099811;
          public static final int gray_nav = 2131099812;
        public static final int gray_trans = 2131099813;
          public static final int gray_white = 2131099814;
          public static final int green_yello = 2131099815;
        public static final int greenish = 2131099816;
         public static final int grey = 2131099817;
         public static final int grey_40 = 2131099818;

        public static final int ic_launcher_background = 2131099821;
         public static final int icon_color = 2131099822;

          public static final int input_color = 2131099824;

           public static final int ltdk_grey = 2131099835;


          public static final int md_blue_500 = 2131100433;
         public static final int md_blue_600 = 2131100434;
         public static final int md_blue_800 = 2131100435;
         public static final int md_blue_grey_50 = 2131100436;
         public static final int md_blue_grey_800 = 2131100437;
         public static final int md_green_600 = 2131100438;
         public static final int md_green_700 = 2131100439;
         public static final int md_green_900 = 2131100440;
         public static final int md_grey_300 = 2131100441;
          public static final int md_grey_500 = 2131100442;
         public static final int md_grey_600 = 2131100443;
         public static final int md_grey_900 = 2131100444;
         public static final int md_indigo_100 = 2131100445;

           public static final int md_red_300 = 2131100446;
          public static final int md_red_400 = 2131100447;
          public static final int md_red_500 = 2131100448;
           public static final int md_red_600 = 2131100449;
           public static final int md_red_800 = 2131100450;

         public static final int md_red_A400 = 2131100451;


          public static final int md_white_1000 = 2131100452;

           public static final int mdblue_dark = 2131100453;
            public static final int mdgray_white = 2131100454;
          public static final int mdgrey_white = 2131100455;

        public static final int niceGreenish = 2131100511;
        public static final int niceredish = 2131100512;

        public static final int pass_unchecked = 2131100517;
         public static final int pine_green = 2131100518;
       public static final int primaryTextColor = 2131100521;


            public static final int random1 = 2131100530;
            public static final int random2 = 2131100531;
           public static final int random3 = 2131100532;
            public static final int random4 = 2131100533;

           public static final int red = 2131100534;
            public static final int red_yello = 2131100535;


        public static final int tincheckedg = 2131100550;
         public static final int ting_black93 = 2131100551;
           public static final int tingrey = 2131100552;
          public static final int tingreybg = 2131100553;
        public static final int tinred = 2131100554;
          public static final int tinuncheckedg = 2131100555;

        public static final int transparent = 2131100558;


          public static final int txt_anti_flash = 2131100559;
          public static final int txt_title = 2131100560;


          public static final int unread_txts = 2131100586;
          public static final int view_reply_her = 2131100587;
          public static final int view_reply_me = 2131100588;

          public static final int vps_item_bg = 2131100599;

           public static final int white = 2131100601;
          public static final int white_black = 2131100602;
          public static final int white_nav = 2131100603;
           public static final int white_normal = 2131100604;
          public static final int white_primary_darker = 2131100605;
          public static final int white_trans = 2131100606;

        private color() {
        }
    }

    public static final class styleable {
        public static final int BounceScrollView_bounceDelay = 0;
        public static final int BounceScrollView_damping = 1;
        public static final int BounceScrollView_incrementalDamping = 2;
        public static final int BounceScrollView_scrollOrientation = 3;
        public static final int BounceScrollView_triggerOverScrollThreshold = 4;
        public static final int CircleImageView_civ_border_color = 0;
        public static final int CircleImageView_civ_border_overlay = 1;
        public static final int CircleImageView_civ_border_width = 2;
        public static final int CircleImageView_civ_circle_background_color = 3;
        public static final int CircleImageView_civ_fill_color = 4;
        public static final int CircleImage_add_shadow = 0;
        public static final int CircleImage_border_color = 1;
        public static final int CircleImage_border_width = 2;
        public static final int CircleImage_shadow_color = 3;
        public static final int CircleImage_shadow_radius = 4;
        public static final int CircleTimer_direction = 0;
        public static final int CircleTimer_dotColor = 1;
        public static final int CircleTimer_dotWidth = 2;
        public static final int CircleTimer_drawDot = 3;
        public static final int CircleTimer_formattingPattern = 4;
        public static final int CircleTimer_progressBackgroundColor = 5;
        public static final int CircleTimer_progressColor = 6;
        public static final int CircleTimer_progressStrokeWidth = 7;
        public static final int CircleTimer_startAngle = 8;
        public static final int CircleTimer_textColor = 9;
        public static final int CircleTimer_textSize = 10;
        public static final int FlowLayout_Layout_android_layout_gravity = 0;
        public static final int FlowLayout_android_gravity = 0;
        public static final int FlowLayout_itemSpacing = 1;
        public static final int FlowLayout_lineSpacing = 2;
        public static final int RangeSeekBar_color_feature_attention_boost = 0;
        public static final int RangeSeekBar_rsb_indicator_arrow_size = 1;
        public static final int RangeSeekBar_rsb_indicator_background_color = 2;
        public static final int RangeSeekBar_rsb_indicator_drawable = 3;
        public static final int RangeSeekBar_rsb_indicator_height = 4;
        public static final int RangeSeekBar_rsb_indicator_margin = 5;
        public static final int RangeSeekBar_rsb_indicator_padding_bottom = 6;
        public static final int RangeSeekBar_rsb_indicator_padding_left = 7;
        public static final int RangeSeekBar_rsb_indicator_padding_right = 8;
        public static final int RangeSeekBar_rsb_indicator_padding_top = 9;
        public static final int RangeSeekBar_rsb_indicator_radius = 10;
        public static final int RangeSeekBar_rsb_indicator_show_mode = 11;
        public static final int RangeSeekBar_rsb_indicator_text_color = 12;
        public static final int RangeSeekBar_rsb_indicator_text_size = 13;
        public static final int RangeSeekBar_rsb_indicator_width = 14;
        public static final int RangeSeekBar_rsb_max = 15;
        public static final int RangeSeekBar_rsb_min = 16;
        public static final int RangeSeekBar_rsb_mode = 17;
        public static final int RangeSeekBar_rsb_orientation = 18;
        public static final int RangeSeekBar_rsb_progress_color = 19;
        public static final int RangeSeekBar_rsb_progress_default_color = 20;
        public static final int RangeSeekBar_rsb_progress_height = 21;
        public static final int RangeSeekBar_rsb_progress_radius = 22;
        public static final int RangeSeekBar_rsb_range_interval = 23;
        public static final int RangeSeekBar_rsb_thumb_drawable = 24;
        public static final int RangeSeekBar_rsb_thumb_inactivated_drawable = 25;
        public static final int RangeSeekBar_rsb_thumb_scale_ratio = 26;
        public static final int RangeSeekBar_rsb_thumb_size = 27;
        public static final int RangeSeekBar_rsb_tick_mark_gravity = 28;
        public static final int RangeSeekBar_rsb_tick_mark_in_range_text_color = 29;
        public static final int RangeSeekBar_rsb_tick_mark_mode = 30;
        public static final int RangeSeekBar_rsb_tick_mark_number = 31;
        public static final int RangeSeekBar_rsb_tick_mark_text_array = 32;
        public static final int RangeSeekBar_rsb_tick_mark_text_color = 33;
        public static final int RangeSeekBar_rsb_tick_mark_text_margin = 34;
        public static final int RangeSeekBar_rsb_tick_mark_text_size = 35;
        public static final int RoundedImage_rounded_radius = 0;
        public static final int SwipeStack_allowed_swipe_directions = 0;
        public static final int SwipeStack_animation_duration = 1;
        public static final int SwipeStack_disable_hw_acceleration = 2;
        public static final int SwipeStack_looped = 3;
        public static final int SwipeStack_scale_factor = 4;
        public static final int SwipeStack_stack_rotation = 5;
        public static final int SwipeStack_stack_size = 6;
        public static final int SwipeStack_stack_spacing = 7;
        public static final int SwipeStack_swipe_opacity = 8;
        public static final int SwipeStack_swipe_rotation = 9;
        public static final int TouchImageView_zoom_enabled = 0;
        public static final int[] BounceScrollView = {2130968731, 2130969024, 2130969275, 2130969750, 2130970055};
        public static final int[] CircleImage = {2130968623, 2130968720, 2130968721, 2130969766, 2130969767};
        public static final int[] CircleImageView = {2130968826, 2130968827, 2130968828, 2130968829, 2130968830};
        public static final int[] CircleTimer = {2130969045, 2130969059, 2130969060, 2130969073, 2130969225, 2130969667, 2130969670, 2130969672, 2130969830, 2130969953, 2130969971};
        public static final int[] FlowLayout = {16842927, 2130969312, 2130969444};
        public static final int[] FlowLayout_Layout = {16842931};
        public static final int[] RangeSeekBar = {2130968921, 2130969708, 2130969709, 2130969710, 2130969711, 2130969712, 2130969713, 2130969714, 2130969715, 2130969716, 2130969717, 2130969718, 2130969719, 2130969720, 2130969721, 2130969722, 2130969723, 2130969724, 2130969725, 2130969726, 2130969727, 2130969728, 2130969729, 2130969730, 2130969731, 2130969732, 2130969733, 2130969734, 2130969735, 2130969736, 2130969737, 2130969738, 2130969739, 2130969740, 2130969741, 2130969742};
        public static final int[] RoundedImage = {2130969706};
        public static final int[] SwipeStack = {2130968631, 2130968642, 2130969046, 2130969467, 2130969745, 2130969826, 2130969827, 2130969828, 2130969870, 2130969871};
        public static final int[] TouchImageView = {2130970117};

        private styleable() {
        }
    }
}
