package com.symevia;

public final class R {
    public static final class anim {
        public static final int fade_in=0x7f040000;
        public static final int slide_in_from_the_left=0x7f040001;
        public static final int slide_in_from_the_right=0x7f040002;
        public static final int slide_out_to_the_left=0x7f040003;
        public static final int slide_out_to_the_right=0x7f040004;
    }
    public static final class array {
        public static final int developer_server_point_display_entries=0x7f060000;
        public static final int developer_server_point_value_entries=0x7f060001;
    }
    public static final class attr {
        public static final int adSize=0x7f010000;
        public static final int adSizes=0x7f010001;
        public static final int adUnitId=0x7f010002;
        public static final int cameraBearing=0x7f010004;
        public static final int cameraTargetLat=0x7f010005;
        public static final int cameraTargetLng=0x7f010006;
        public static final int cameraTilt=0x7f010007;
        public static final int cameraZoom=0x7f010008;
        public static final int confirm_logout=0x7f010014;
        public static final int done_button_background=0x7f01001e;
        public static final int done_button_text=0x7f01001c;
        public static final int extra_fields=0x7f010019;
        public static final int fetch_user_info=0x7f010015;
        public static final int hasStickyHeaders=0x7f010011;
        public static final int isDrawingListUnderStickyHeader=0x7f010012;
        public static final int is_cropped=0x7f010024;
        public static final int login_text=0x7f010016;
        public static final int logout_text=0x7f010017;
        public static final int mapType=0x7f010003;
        public static final int multi_select=0x7f010013;
        public static final int preset_size=0x7f010023;
        public static final int radius_in_meters=0x7f01001f;
        public static final int results_limit=0x7f010020;
        public static final int search_text=0x7f010021;
        public static final int show_pictures=0x7f010018;
        public static final int show_search_box=0x7f010022;
        public static final int show_title_bar=0x7f01001a;
        public static final int title_bar_background=0x7f01001d;
        public static final int title_text=0x7f01001b;
        public static final int uiCompass=0x7f010009;
        public static final int uiRotateGestures=0x7f01000a;
        public static final int uiScrollGestures=0x7f01000b;
        public static final int uiTiltGestures=0x7f01000c;
        public static final int uiZoomControls=0x7f01000d;
        public static final int uiZoomGestures=0x7f01000e;
        public static final int useViewLifecycle=0x7f01000f;
        public static final int zOrderOnTop=0x7f010010;
    }
    public static final class styleable {
    
    
    
        public static final int[] MapAttrs = {
            0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006,
            0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a,
            0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e,
            0x7f01000f, 0x7f010010
        };
        /**
          <p>This symbol is the offset where the {@link com.symevia.R.attr#cameraBearing}
          attribute's value can be found in the {@link #MapAttrs} array.
          @attr name com.symevia:cameraBearing
        */
        public static final int MapAttrs_cameraBearing = 1;
        /**
          <p>This symbol is the offset where the {@link com.symevia.R.attr#cameraTargetLat}
          attribute's value can be found in the {@link #MapAttrs} array.
          @attr name com.symevia:cameraTargetLat
        */
        public static final int MapAttrs_cameraTargetLat = 2;
        /**
          <p>This symbol is the offset where the {@link com.symevia.R.attr#cameraTargetLng}
          attribute's value can be found in the {@link #MapAttrs} array.
          @attr name com.symevia:cameraTargetLng
        */
        public static final int MapAttrs_cameraTargetLng = 3;
        /**
          <p>This symbol is the offset where the {@link com.symevia.R.attr#cameraTilt}
          attribute's value can be found in the {@link #MapAttrs} array.
          @attr name com.symevia:cameraTilt
        */
        public static final int MapAttrs_cameraTilt = 4;
        /**
          <p>This symbol is the offset where the {@link com.symevia.R.attr#cameraZoom}
          attribute's value can be found in the {@link #MapAttrs} array.
          @attr name com.symevia:cameraZoom
        */
        public static final int MapAttrs_cameraZoom = 5;
        /**
          <p>This symbol is the offset where the {@link com.symevia.R.attr#mapType}
          attribute's value can be found in the {@link #MapAttrs} array.
          @attr name com.symevia:mapType
        */
        public static final int MapAttrs_mapType = 0;
        /**
          <p>This symbol is the offset where the {@link com.symevia.R.attr#uiCompass}
          attribute's value can be found in the {@link #MapAttrs} array.
          @attr name com.symevia:uiCompass
        */
        public static final int MapAttrs_uiCompass = 6;
        /**
          <p>This symbol is the offset where the {@link com.symevia.R.attr#uiRotateGestures}
          attribute's value can be found in the {@link #MapAttrs} array.
          @attr name com.symevia:uiRotateGestures
        */
        public static final int MapAttrs_uiRotateGestures = 7;
        /**
          <p>This symbol is the offset where the {@link com.symevia.R.attr#uiScrollGestures}
          attribute's value can be found in the {@link #MapAttrs} array.
          @attr name com.symevia:uiScrollGestures
        */
        public static final int MapAttrs_uiScrollGestures = 8;
        /**
          <p>This symbol is the offset where the {@link com.symevia.R.attr#uiTiltGestures}
          attribute's value can be found in the {@link #MapAttrs} array.
          @attr name com.symevia:uiTiltGestures
        */
        public static final int MapAttrs_uiTiltGestures = 9;
        /**
          <p>This symbol is the offset where the {@link com.symevia.R.attr#uiZoomControls}
          attribute's value can be found in the {@link #MapAttrs} array.
          @attr name com.symevia:uiZoomControls
        */
        public static final int MapAttrs_uiZoomControls = 10;
        /**
          <p>This symbol is the offset where the {@link com.symevia.R.attr#uiZoomGestures}
          attribute's value can be found in the {@link #MapAttrs} array.
          @attr name com.symevia:uiZoomGestures
        */
        public static final int MapAttrs_uiZoomGestures = 11;
        /**
          <p>This symbol is the offset where the {@link com.symevia.R.attr#useViewLifecycle}
          attribute's value can be found in the {@link #MapAttrs} array.
          @attr name com.symevia:useViewLifecycle
        */
        public static final int MapAttrs_useViewLifecycle = 12;
        /**
          <p>This symbol is the offset where the {@link com.symevia.R.attr#zOrderOnTop}
          attribute's value can be found in the {@link #MapAttrs} array.
          @attr name com.symevia:zOrderOnTop
        */
        public static final int MapAttrs_zOrderOnTop = 13;
    
    
        public static final int[] StickyListHeadersListView = {
            0x010100eb, 0x010100fc, 0x7f010011, 0x7f010012
        };
        /**
          <p>This symbol is the offset where the {@link android.R.attr#clipToPadding}
          attribute's value can be found in the {@link #StickyListHeadersListView} array.
          @attr name android:clipToPadding
        */
        public static final int StickyListHeadersListView_android_clipToPadding = 0;
        /**
          <p>This symbol is the offset where the {@link android.R.attr#drawSelectorOnTop}
          attribute's value can be found in the {@link #StickyListHeadersListView} array.
          @attr name android:drawSelectorOnTop
        */
        public static final int StickyListHeadersListView_android_drawSelectorOnTop = 1;
        /**
          <p>This symbol is the offset where the {@link com.symevia.R.attr#hasStickyHeaders}
          attribute's value can be found in the {@link #StickyListHeadersListView} array.
          @attr name com.symevia:hasStickyHeaders
        */
        public static final int StickyListHeadersListView_hasStickyHeaders = 2;
        /**
          <p>This symbol is the offset where the {@link com.symevia.R.attr#isDrawingListUnderStickyHeader}
          attribute's value can be found in the {@link #StickyListHeadersListView} array.
          @attr name com.symevia:isDrawingListUnderStickyHeader
        */
        public static final int StickyListHeadersListView_isDrawingListUnderStickyHeader = 3;
    
    
    
        public static final int[] com_facebook_friend_picker_fragment = {
            0x7f010013
        };
        /**
          <p>This symbol is the offset where the {@link com.symevia.R.attr#multi_select}
          attribute's value can be found in the {@link #com_facebook_friend_picker_fragment} array.
          @attr name com.symevia:multi_select
        */
        public static final int com_facebook_friend_picker_fragment_multi_select = 0;
    
    
    
        public static final int[] com_facebook_login_view = {
            0x7f010014, 0x7f010015, 0x7f010016, 0x7f010017
        };
        /**
          <p>This symbol is the offset where the {@link com.symevia.R.attr#confirm_logout}
          attribute's value can be found in the {@link #com_facebook_login_view} array.
          @attr name com.symevia:confirm_logout
        */
        public static final int com_facebook_login_view_confirm_logout = 0;
        /**
          <p>This symbol is the offset where the {@link com.symevia.R.attr#fetch_user_info}
          attribute's value can be found in the {@link #com_facebook_login_view} array.
          @attr name com.symevia:fetch_user_info
        */
        public static final int com_facebook_login_view_fetch_user_info = 1;
        /**
          <p>This symbol is the offset where the {@link com.symevia.R.attr#login_text}
          attribute's value can be found in the {@link #com_facebook_login_view} array.
          @attr name com.symevia:login_text
        */
        public static final int com_facebook_login_view_login_text = 2;
        /**
          <p>This symbol is the offset where the {@link com.symevia.R.attr#logout_text}
          attribute's value can be found in the {@link #com_facebook_login_view} array.
          @attr name com.symevia:logout_text
        */
        public static final int com_facebook_login_view_logout_text = 3;
    
    
    
        public static final int[] com_facebook_picker_fragment = {
            0x7f010018, 0x7f010019, 0x7f01001a, 0x7f01001b,
            0x7f01001c, 0x7f01001d, 0x7f01001e
        };
        /**
          <p>This symbol is the offset where the {@link com.symevia.R.attr#show_pictures}
          attribute's value can be found in the {@link #com_facebook_picker_fragment} array.
          @attr name com.symevia:show_pictures
        */
        public static final int com_facebook_picker_fragment_show_pictures = 0;
        /**
          <p>This symbol is the offset where the {@link com.symevia.R.attr#extra_fields}
          attribute's value can be found in the {@link #com_facebook_picker_fragment} array.
          @attr name com.symevia:extra_fields
        */
        public static final int com_facebook_picker_fragment_extra_fields = 1;
        /**
          <p>This symbol is the offset where the {@link com.symevia.R.attr#show_title_bar}
          attribute's value can be found in the {@link #com_facebook_picker_fragment} array.
          @attr name com.symevia:show_title_bar
        */
        public static final int com_facebook_picker_fragment_show_title_bar = 2;
        /**
          <p>This symbol is the offset where the {@link com.symevia.R.attr#title_text}
          attribute's value can be found in the {@link #com_facebook_picker_fragment} array.
          @attr name com.symevia:title_text
        */
        public static final int com_facebook_picker_fragment_title_text = 3;
        /**
          <p>This symbol is the offset where the {@link com.symevia.R.attr#done_button_text}
          attribute's value can be found in the {@link #com_facebook_picker_fragment} array.
          @attr name com.symevia:done_button_text
        */
        public static final int com_facebook_picker_fragment_done_button_text = 4;
        /**
          <p>This symbol is the offset where the {@link com.symevia.R.attr#title_bar_background}
          attribute's value can be found in the {@link #com_facebook_picker_fragment} array.
          @attr name com.symevia:title_bar_background
        */
        public static final int com_facebook_picker_fragment_title_bar_background = 5;
        /**
          <p>This symbol is the offset where the {@link com.symevia.R.attr#done_button_background}
          attribute's value can be found in the {@link #com_facebook_picker_fragment} array.
          @attr name com.symevia:done_button_background
        */
        public static final int com_facebook_picker_fragment_done_button_background = 6;
    
    
    
        public static final int[] com_facebook_place_picker_fragment = {
            0x7f01001f, 0x7f010020, 0x7f010021, 0x7f010022
        };
        /**
          <p>This symbol is the offset where the {@link com.symevia.R.attr#radius_in_meters}
          attribute's value can be found in the {@link #com_facebook_place_picker_fragment} array.
          @attr name com.symevia:radius_in_meters
        */
        public static final int com_facebook_place_picker_fragment_radius_in_meters = 0;
        /**
          <p>This symbol is the offset where the {@link com.symevia.R.attr#results_limit}
          attribute's value can be found in the {@link #com_facebook_place_picker_fragment} array.
          @attr name com.symevia:results_limit
        */
        public static final int com_facebook_place_picker_fragment_results_limit = 1;
        /**
          <p>This symbol is the offset where the {@link com.symevia.R.attr#search_text}
          attribute's value can be found in the {@link #com_facebook_place_picker_fragment} array.
          @attr name com.symevia:search_text
        */
        public static final int com_facebook_place_picker_fragment_search_text = 2;
        /**
          <p>This symbol is the offset where the {@link com.symevia.R.attr#show_search_box}
          attribute's value can be found in the {@link #com_facebook_place_picker_fragment} array.
          @attr name com.symevia:show_search_box
        */
        public static final int com_facebook_place_picker_fragment_show_search_box = 3;
    
    
    
        public static final int[] com_facebook_profile_picture_view = {
            0x7f010023, 0x7f010024
        };
        /**
          <p>This symbol is the offset where the {@link com.symevia.R.attr#preset_size}
          attribute's value can be found in the {@link #com_facebook_profile_picture_view} array.
          @attr name com.symevia:preset_size
        */
        public static final int com_facebook_profile_picture_view_preset_size = 0;
        /**
          <p>This symbol is the offset where the {@link com.symevia.R.attr#is_cropped}
          attribute's value can be found in the {@link #com_facebook_profile_picture_view} array.
          @attr name com.symevia:is_cropped
        */
        public static final int com_facebook_profile_picture_view_is_cropped = 1;
    
    
        public static final int[] AdsAttrs = {
            0x7f010000, 0x7f010001, 0x7f010002
        };
        /**
          <p>This symbol is the offset where the {@link com.symevia.R.attr#adSize}
          attribute's value can be found in the {@link #AdsAttrs} array.
          @attr name com.symevia:adSize
        */
        public static final int AdsAttrs_adSize = 0;
        /**
          <p>This symbol is the offset where the {@link com.symevia.R.attr#adSizes}
          attribute's value can be found in the {@link #AdsAttrs} array.
          @attr name com.symevia:adSizes
        */
        public static final int AdsAttrs_adSizes = 1;
        /**
          <p>This symbol is the offset where the {@link com.symevia.R.attr#adUnitId}
          attribute's value can be found in the {@link #AdsAttrs} array.
          @attr name com.symevia:adUnitId
        */
        public static final int AdsAttrs_adUnitId = 2;
    };
    public static final class bool {
        public static final int ga_autoActivityTracking=0x7f070000;
        public static final int ga_reportUncaughtExceptions=0x7f070001;
        public static final int is_screen_dense=0x7f070002;
    }
    public static final class color {
        public static final int ALGrey=0x7f080000;
        public static final int DarkBlue1=0x7f080001;
        public static final int DarkBlue2=0x7f080002;
        public static final int DarkBlue3=0x7f080003;
        public static final int DarkBlue4=0x7f080004;
        public static final int DarkBlue5=0x7f080005;
        public static final int DarkBlue6=0x7f080006;
        public static final int DarkBlue7=0x7f080007;
        public static final int DarkBlue8=0x7f080008;
        public static final int DarkBlue9=0x7f080009;
        public static final int Green1=0x7f08000a;
        public static final int Green2=0x7f08000b;
        public static final int Green3=0x7f08000c;
        public static final int Green4=0x7f08000d;
        public static final int Green5=0x7f08000e;
        public static final int Green6=0x7f08000f;
        public static final int Green7=0x7f080010;
        public static final int Green8=0x7f080011;
        public static final int Green9=0x7f080012;
        public static final int LightBlue1=0x7f080013;
        public static final int LightBlue2=0x7f080014;
        public static final int LightBlue3=0x7f080015;
        public static final int LightBlue4=0x7f080016;
        public static final int LightBlue4_15_percent=0x7f080017;
        public static final int LightBlue5=0x7f080018;
        public static final int LightBlue6=0x7f080019;
        public static final int LightBlue7=0x7f08001a;
        public static final int LightBlue8=0x7f08001b;
        public static final int LightBlue9=0x7f08001c;
        public static final int Neutral1=0x7f08001d;
        public static final int Neutral1_53_percent=0x7f08001e;
        public static final int Neutral1_63_percent=0x7f08001f;
        public static final int Neutral1_93_percent=0x7f080020;
        public static final int Neutral2=0x7f080021;
        public static final int Neutral3=0x7f080022;
        public static final int Neutral4=0x7f080023;
        public static final int Neutral5=0x7f080024;
        public static final int Neutral6=0x7f080025;
        public static final int Neutral7=0x7f080026;
        public static final int Neutral8=0x7f080027;
        public static final int Neutral9=0x7f080028;
        public static final int Orange1=0x7f080029;
        public static final int Orange2=0x7f08002a;
        public static final int Orange3=0x7f08002b;
        public static final int Orange4=0x7f08002c;
        public static final int Orange5=0x7f08002d;
        public static final int Orange6=0x7f08002e;
        public static final int Orange7=0x7f08002f;
        public static final int Orange8=0x7f080030;
        public static final int Orange9=0x7f080031;
        public static final int OrangeAlert=0x7f080032;
        public static final int Red5=0x7f080033;
        public static final int RedPressed=0x7f080034;
        public static final int black=0x7f080035;
        public static final int black_20_percent=0x7f080036;
        public static final int com_facebook_blue=0x7f080037;
        public static final int com_facebook_loginview_text_color=0x7f080038;
        public static final int com_facebook_picker_search_bar_background=0x7f080039;
        public static final int com_facebook_picker_search_bar_text=0x7f08003a;
        public static final int com_facebook_usersettingsfragment_connected_shadow_color=0x7f08003b;
        public static final int com_facebook_usersettingsfragment_connected_text_color=0x7f08003c;
        public static final int com_facebook_usersettingsfragment_not_connected_text_color=0x7f08003d;
        public static final int common_action_bar_splitter=0x7f08003e;
        public static final int common_signin_btn_dark_text_default=0x7f08003f;
        public static final int common_signin_btn_dark_text_disabled=0x7f080040;
        public static final int common_signin_btn_dark_text_focused=0x7f080041;
        public static final int common_signin_btn_dark_text_pressed=0x7f080042;
        public static final int common_signin_btn_default_background=0x7f080043;
        public static final int common_signin_btn_light_text_default=0x7f080044;
        public static final int common_signin_btn_light_text_disabled=0x7f080045;
        public static final int common_signin_btn_light_text_focused=0x7f080046;
        public static final int common_signin_btn_light_text_pressed=0x7f080047;
        public static final int pressed_al=0x7f080048;
        public static final int white=0x7f080049;
        public static final int button_blue_text=0x7f08004a;
        public static final int button_normal_text=0x7f08004b;
        public static final int button_search_text=0x7f08004c;
        public static final int button_white_text=0x7f08004d;
        public static final int common_signin_btn_text_dark=0x7f08004e;
        public static final int common_signin_btn_text_light=0x7f08004f;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f0a0000;
        public static final int activity_vertical_margin=0x7f0a0001;
        public static final int al_email_horizontal_margin=0x7f0a0002;
        public static final int al_email_vertical_margin=0x7f0a0003;
        public static final int al_horizontal_margin1=0x7f0a0004;
        public static final int al_vertical_divider=0x7f0a0005;
        public static final int al_vertical_margin1=0x7f0a0006;
        public static final int button_padding=0x7f0a0007;
        public static final int com_facebook_loginview_compound_drawable_padding=0x7f0a0008;
        public static final int com_facebook_loginview_padding_bottom=0x7f0a0009;
        public static final int com_facebook_loginview_padding_left=0x7f0a000a;
        public static final int com_facebook_loginview_padding_right=0x7f0a000b;
        public static final int com_facebook_loginview_padding_top=0x7f0a000c;
        public static final int com_facebook_loginview_text_size=0x7f0a000d;
        public static final int com_facebook_picker_divider_width=0x7f0a002f;
        public static final int com_facebook_picker_place_image_size=0x7f0a000e;
        public static final int com_facebook_profilepictureview_preset_size_large=0x7f0a000f;
        public static final int com_facebook_profilepictureview_preset_size_normal=0x7f0a0010;
        public static final int com_facebook_profilepictureview_preset_size_small=0x7f0a0011;
        public static final int com_facebook_usersettingsfragment_profile_picture_height=0x7f0a0012;
        public static final int com_facebook_usersettingsfragment_profile_picture_width=0x7f0a0013;
        public static final int filter_activity_option_vertical_spacing=0x7f0a0014;
        public static final int no_listings_image_on_the_case_text_vertical_margin=0x7f0a0015;
        public static final int no_listings_image_text_size=0x7f0a0016;
        public static final int no_listings_image_to_text_veritcal_margin=0x7f0a0017;
        public static final int no_listings_keep_calm_header_margin=0x7f0a0018;
        public static final int no_listings_oldies_header_margin=0x7f0a0019;
        public static final int no_listings_on_the_case_header_margin=0x7f0a001a;
        public static final int no_listings_side_margin=0x7f0a001b;
        public static final int padding_checkbox=0x7f0a001c;
        public static final int saved_search_no_thanks_prompt_button_vertical_margin=0x7f0a001d;
        public static final int saved_search_no_thanks_prompt_description_vertical_margin=0x7f0a001e;
        public static final int saved_search_no_thanks_prompt_vertical_margin=0x7f0a001f;
        public static final int saved_search_prompt_button_horizontal_margin=0x7f0a0020;
        public static final int saved_search_prompt_description_horizontal_margin=0x7f0a0021;
        public static final int saved_search_prompt_description_text_size=0x7f0a0022;
        public static final int saved_search_prompt_description_vertical_margin=0x7f0a0023;
        public static final int saved_search_prompt_footer_vertical_margin=0x7f0a0024;
        public static final int saved_search_prompt_half_image_size=0x7f0a0025;
        public static final int saved_search_prompt_header_horizontal_margin=0x7f0a0026;
        public static final int saved_search_prompt_header_text_size=0x7f0a0027;
        public static final int saved_search_prompt_header_vertical_margin=0x7f0a0028;
        public static final int saved_search_prompt_image_size=0x7f0a0029;
        public static final int saved_search_prompt_positive_button_vertical_margin=0x7f0a002a;
        public static final int srpcell_height=0x7f0a002b;
        public static final int ss_titlebar_height=0x7f0a002c;
        public static final int startup_large_margin=0x7f0a002d;
        public static final int startup_small_margin=0x7f0a002e;
    }
    public static final class drawable {
        public static final int ab_background_textured_al=0x7f020000;
        public static final int ab_bottom_solid_al=0x7f020001;
        public static final int ab_solid_al=0x7f020002;
        public static final int ab_stacked_solid_al=0x7f020003;
        public static final int ab_texture_tile_al=0x7f020004;
        public static final int ab_transparent_al=0x7f020005;
        public static final int app_icon_shaded=0x7f020006;
        public static final int bar_icon_drawer=0x7f020007;
        public static final int bar_icon_list=0x7f020008;
        public static final int bar_icon_logo=0x7f020009;
        public static final int bar_icon_map=0x7f02000a;
        public static final int bar_icon_previous=0x7f02000b;
        public static final int bar_icon_send=0x7f02000c;
        public static final int bar_icon_view_as_list=0x7f02000d;
        public static final int border=0x7f02000e;
        public static final int btn_cab_done_al=0x7f02000f;
        public static final int btn_cab_done_default_al=0x7f020010;
        public static final int btn_cab_done_focused_al=0x7f020011;
        public static final int btn_cab_done_pressed_al=0x7f020012;
        public static final int button_blue_background=0x7f020013;
        public static final int button_filter_background=0x7f020014;
        public static final int button_grey_background=0x7f020015;
        public static final int button_red_background=0x7f020016;
        public static final int button_white_background=0x7f020017;
        public static final int button_white_background_no_edge=0x7f020018;
        public static final int button_white_background_no_shadows=0x7f020019;
        public static final int cab_background_bottom_al=0x7f02001a;
        public static final int cab_background_top_al=0x7f02001b;
        public static final int com_facebook_button_blue=0x7f02001c;
        public static final int com_facebook_button_blue_focused=0x7f02001d;
        public static final int com_facebook_button_blue_normal=0x7f02001e;
        public static final int com_facebook_button_blue_pressed=0x7f02001f;
        public static final int com_facebook_button_check=0x7f020020;
        public static final int com_facebook_button_check_off=0x7f020021;
        public static final int com_facebook_button_check_on=0x7f020022;
        public static final int com_facebook_button_grey_focused=0x7f020023;
        public static final int com_facebook_button_grey_normal=0x7f020024;
        public static final int com_facebook_button_grey_pressed=0x7f020025;
        public static final int com_facebook_close=0x7f020026;
        public static final int com_facebook_inverse_icon=0x7f020027;
        public static final int com_facebook_list_divider=0x7f020028;
        public static final int com_facebook_list_section_header_background=0x7f020029;
        public static final int com_facebook_loginbutton_silver=0x7f02002a;
        public static final int com_facebook_logo=0x7f02002b;
        public static final int com_facebook_picker_default_separator_color=0x7f0200aa;
        public static final int com_facebook_picker_item_background=0x7f02002c;
        public static final int com_facebook_picker_list_focused=0x7f02002d;
        public static final int com_facebook_picker_list_longpressed=0x7f02002e;
        public static final int com_facebook_picker_list_pressed=0x7f02002f;
        public static final int com_facebook_picker_list_selector=0x7f020030;
        public static final int com_facebook_picker_list_selector_background_transition=0x7f020031;
        public static final int com_facebook_picker_list_selector_disabled=0x7f020032;
        public static final int com_facebook_picker_magnifier=0x7f020033;
        public static final int com_facebook_picker_top_button=0x7f020034;
        public static final int com_facebook_place_default_icon=0x7f020035;
        public static final int com_facebook_profile_default_icon=0x7f020036;
        public static final int com_facebook_profile_picture_blank_portrait=0x7f020037;
        public static final int com_facebook_profile_picture_blank_square=0x7f020038;
        public static final int com_facebook_top_background=0x7f020039;
        public static final int com_facebook_top_button=0x7f02003a;
        public static final int com_facebook_usersettingsfragment_background_gradient=0x7f02003b;
        public static final int common_signin_btn_icon_dark=0x7f02003c;
        public static final int common_signin_btn_icon_disabled_dark=0x7f02003d;
        public static final int common_signin_btn_icon_disabled_focus_dark=0x7f02003e;
        public static final int common_signin_btn_icon_disabled_focus_light=0x7f02003f;
        public static final int common_signin_btn_icon_disabled_light=0x7f020040;
        public static final int common_signin_btn_icon_focus_dark=0x7f020041;
        public static final int common_signin_btn_icon_focus_light=0x7f020042;
        public static final int common_signin_btn_icon_light=0x7f020043;
        public static final int common_signin_btn_icon_normal_dark=0x7f020044;
        public static final int common_signin_btn_icon_normal_light=0x7f020045;
        public static final int common_signin_btn_icon_pressed_dark=0x7f020046;
        public static final int common_signin_btn_icon_pressed_light=0x7f020047;
        public static final int common_signin_btn_text_dark=0x7f020048;
        public static final int common_signin_btn_text_disabled_dark=0x7f020049;
        public static final int common_signin_btn_text_disabled_focus_dark=0x7f02004a;
        public static final int common_signin_btn_text_disabled_focus_light=0x7f02004b;
        public static final int common_signin_btn_text_disabled_light=0x7f02004c;
        public static final int common_signin_btn_text_focus_dark=0x7f02004d;
        public static final int common_signin_btn_text_focus_light=0x7f02004e;
        public static final int common_signin_btn_text_light=0x7f02004f;
        public static final int common_signin_btn_text_normal_dark=0x7f020050;
        public static final int common_signin_btn_text_normal_light=0x7f020051;
        public static final int common_signin_btn_text_pressed_dark=0x7f020052;
        public static final int common_signin_btn_text_pressed_light=0x7f020053;
        public static final int drawer_shadow=0x7f020054;
        public static final int favorites_empty=0x7f020055;
        public static final int favorites_star_gray=0x7f020056;
        public static final int favorites_star_yellow=0x7f020057;
        public static final int ic_action_slideshow=0x7f020058;
        public static final int ic_plusone_medium_off_client=0x7f020059;
        public static final int ic_plusone_small_off_client=0x7f02005a;
        public static final int ic_plusone_standard_off_client=0x7f02005b;
        public static final int ic_plusone_tall_off_client=0x7f02005c;
        public static final int icon_account_db=0x7f02005d;
        public static final int icon_account_lb=0x7f02005e;
        public static final int icon_alarms=0x7f02005f;
        public static final int icon_arrow_floorplan=0x7f020060;
        public static final int icon_bell_db=0x7f020061;
        public static final int icon_bell_lb=0x7f020062;
        public static final int icon_camera_floorplan=0x7f020063;
        public static final int icon_currentlocation_blue=0x7f020064;
        public static final int icon_currentlocation_map=0x7f020065;
        public static final int icon_feedback_db=0x7f020066;
        public static final int icon_feedback_lb=0x7f020067;
        public static final int icon_info=0x7f020068;
        public static final int icon_my_list_db=0x7f020069;
        public static final int icon_my_list_lb=0x7f02006a;
        public static final int icon_orange_dot=0x7f02006b;
        public static final int icon_phone=0x7f02006c;
        public static final int icon_search=0x7f02006d;
        public static final int icon_search_db=0x7f02006e;
        public static final int icon_search_lb=0x7f02006f;
        public static final int icon_settings_db=0x7f020070;
        public static final int icon_settings_lb=0x7f020071;
        public static final int icon_share=0x7f020072;
        public static final int ldp_description_gradient=0x7f020073;
        public static final int list_click_selector=0x7f020074;
        public static final int list_focused_al=0x7f020075;
        public static final int list_pressed_al=0x7f020076;
        public static final int login_banner=0x7f020077;
        public static final int login_exit=0x7f020078;
        public static final int login_graphic=0x7f020079;
        public static final int logo_apartmentlist=0x7f02007a;
        public static final int logout_graphic=0x7f02007b;
        public static final int map_pin=0x7f02007c;
        public static final int map_pin_active=0x7f02007d;
        public static final int map_pin_cluster=0x7f02007e;
        public static final int map_pin_saved=0x7f02007f;
        public static final int menu_dropdown_panel_al=0x7f020080;
        public static final int minimap_pin=0x7f020081;
        public static final int newlistings_coachmarks=0x7f020082;
        public static final int nolongeravailable=0x7f020083;
        public static final int oval=0x7f020084;
        public static final int panorama_badge=0x7f020085;
        public static final int pressed_background_al=0x7f020086;
        public static final int progress_bg_al=0x7f020087;
        public static final int progress_horizontal_al=0x7f020088;
        public static final int progress_primary_al=0x7f020089;
        public static final int progress_secondary_al=0x7f02008a;
        public static final int selectable_action_bar=0x7f02008b;
        public static final int selectable_background_al=0x7f02008c;
        public static final int selectable_nav_drawer=0x7f02008d;
        public static final int shadow_black=0x7f02008e;
        public static final int signup_graphic=0x7f02008f;
        public static final int spinner_ab_default_al=0x7f020090;
        public static final int spinner_ab_disabled_al=0x7f020091;
        public static final int spinner_ab_focused_al=0x7f020092;
        public static final int spinner_ab_pressed_al=0x7f020093;
        public static final int spinner_background_ab_al=0x7f020094;
        public static final int srp_coachmarks=0x7f020095;
        public static final int srp_empty=0x7f020096;
        public static final int srpcell_gradient=0x7f020097;
        public static final int startup_background=0x7f020098;
        public static final int startup_logo_apartmentlist=0x7f020099;
        public static final int startup_nearby_white=0x7f02009a;
        public static final int startup_search_white=0x7f02009b;
        public static final int tab_indicator_ab_al=0x7f02009c;
        public static final int tab_selected_al=0x7f02009d;
        public static final int tab_selected_focused_al=0x7f02009e;
        public static final int tab_selected_pressed_al=0x7f02009f;
        public static final int tab_unselected_al=0x7f0200a0;
        public static final int tab_unselected_focused_al=0x7f0200a1;
        public static final int tab_unselected_pressed_al=0x7f0200a2;
        public static final int unread_blue_dot=0x7f0200a3;
        public static final int up_caret=0x7f0200a4;
        public static final int v03_dont_miss_out_asset=0x7f0200a5;
        public static final int v03_keep_calm_asset=0x7f0200a6;
        public static final int v03_oldiesgoodies_asset=0x7f0200a7;
        public static final int v03_on_the_case_asset=0x7f0200a8;
        public static final int v03_prompt_graphic=0x7f0200a9;
    }
    public static final class id {
        public static final int SRPCell_beds_textview=0x7f0900c7;
        public static final int SRPCell_favs_image=0x7f0900ca;
        public static final int SRPCell_featured_textview=0x7f0900cc;
        public static final int SRPCell_gradient=0x7f0900c3;
        public static final int SRPCell_image=0x7f0900c2;
        public static final int SRPCell_image_layout=0x7f0900c1;
        public static final int SRPCell_neighborhood_textview=0x7f0900c8;
        public static final int SRPCell_onClick_overlay=0x7f0900c4;
        public static final int SRPCell_price_textview=0x7f0900c6;
        public static final int SRPCell_spinner=0x7f0900c5;
        public static final int SRPCell_title_textview=0x7f0900c9;
        public static final int SRPCell_unread=0x7f0900cb;
        public static final int SRPCell_viewed_textview=0x7f0900cd;
        public static final int com_facebook_login_activity_progress_bar=0x7f09004b;
        public static final int com_facebook_picker_activity_circle=0x7f09004a;
        public static final int com_facebook_picker_checkbox=0x7f09004d;
        public static final int com_facebook_picker_checkbox_stub=0x7f090051;
        public static final int com_facebook_picker_divider=0x7f090055;
        public static final int com_facebook_picker_done_button=0x7f090054;
        public static final int com_facebook_picker_image=0x7f09004e;
        public static final int com_facebook_picker_list_section_header=0x7f090052;
        public static final int com_facebook_picker_top_bar=0x7f090053;
        public static final int com_facebook_picker_title=0x7f090050;
        public static final int com_facebook_picker_title_bar_stub=0x7f090056;
        public static final int com_facebook_picker_title_bar=0x7f090057;
        public static final int com_facebook_picker_profile_pic_stub=0x7f09004f;
        public static final int com_facebook_picker_search_text=0x7f09005a;
        public static final int com_facebook_search_bar_view=0x7f090059;
        public static final int com_facebook_picker_row_activity_circle=0x7f09004c;
        public static final int com_facebook_picker_list_view=0x7f090049;
        public static final int com_facebook_usersettingsfragment_login_button=0x7f09005d;
        public static final int com_facebook_usersettingsfragment_logo_image=0x7f09005b;
        public static final int com_facebook_usersettingsfragment_profile_name=0x7f09005c;
        public static final int drawer_layout=0x7f09003d;
        public static final int email_email_editText=0x7f090064;
        public static final int email_email_textView=0x7f090063;
        public static final int email_floorplan_dropdown=0x7f09006b;
        public static final int email_floorplan_layout=0x7f090069;
        public static final int email_floorplan_spacer=0x7f09006c;
        public static final int email_floorplan_textView=0x7f09006a;
        public static final int email_menu_send=0x7f0900f6;
        public static final int email_message_editText=0x7f09006f;
        public static final int email_movein_textView=0x7f09006d;
        public static final int email_movein_textview=0x7f09006e;
        public static final int email_name_editText=0x7f090062;
        public static final int email_name_textView=0x7f090061;
        public static final int email_phone_contact=0x7f09005f;
        public static final int email_phone_contact_header=0x7f09005e;
        public static final int email_phone_contact_textview=0x7f090060;
        public static final int email_phone_editText=0x7f090068;
        public static final int email_phone_layout=0x7f090066;
        public static final int email_phone_spacer=0x7f090065;
        public static final int email_phone_textView=0x7f090067;
        public static final int email_send_button=0x7f090070;
        public static final int email_spinner=0x7f090072;
        public static final int email_terms_textView=0x7f090071;
        public static final int email_unit_call_button=0x7f09000c;
        public static final int email_unit_divider=0x7f09000a;
        public static final int email_unit_frame=0x7f09000b;
        public static final int email_unit_slideshow=0x7f090009;
        public static final int email_unit_spinner=0x7f090008;
        public static final int email_unit_spinner_layout=0x7f090007;
        public static final int filter_current_location_button=0x7f09008d;
        public static final int filter_menu_finished=0x7f0900fd;
        public static final int filter_scrollview=0x7f09008a;
        public static final int filter_search_text=0x7f09008c;
        public static final int filter_top_layout=0x7f09008b;
        public static final int flag_cancel_button=0x7f090076;
        public static final int flag_inaccurate_button=0x7f090075;
        public static final int flag_scam_button=0x7f090073;
        public static final int flag_unavailable_button=0x7f090074;
        public static final int forgot_button=0x7f090085;
        public static final int full_slideshow=0x7f090010;
        public static final int high_picker=0x7f0900de;
        public static final int hybrid=0x7f090004;
        public static final int image_alNetworkImageView=0x7f0900bd;
        public static final int image_spinner=0x7f0900be;
        public static final int large=0x7f090006;
        public static final int ldp_address_textview=0x7f090021;
        public static final int ldp_bedbath_detail_goto_email_icon=0x7f0900bb;
        public static final int ldp_bedbath_detail_picture_icon=0x7f0900b9;
        public static final int ldp_bedbath_details_layout=0x7f0900b6;
        public static final int ldp_bedbath_details_pricetext=0x7f0900ba;
        public static final int ldp_bedbath_details_sqftText=0x7f0900b8;
        public static final int ldp_bedbath_textview=0x7f0900b3;
        public static final int ldp_call_button=0x7f090018;
        public static final int ldp_description_layout=0x7f09001e;
        public static final int ldp_description_textview=0x7f09001f;
        public static final int ldp_directions_button=0x7f090024;
        public static final int ldp_drawer_layout=0x7f090013;
        public static final int ldp_email_button=0x7f090017;
        public static final int ldp_email_frame=0x7f09001b;
        public static final int ldp_features_tablelayout=0x7f09001d;
        public static final int ldp_flag_button=0x7f090026;
        public static final int ldp_flag_frag=0x7f09002a;
        public static final int ldp_flag_frame=0x7f090029;
        public static final int ldp_floorplan_arrow=0x7f0900b5;
        public static final int ldp_floorplan_header_text=0x7f0900b7;
        public static final int ldp_floorplan_info_layout=0x7f0900b2;
        public static final int ldp_floorplan_list_layout=0x7f09001a;
        public static final int ldp_floorplan_spacer=0x7f0900bc;
        public static final int ldp_inline_email_fragment_footer=0x7f09001c;
        public static final int ldp_left_drawer=0x7f09002b;
        public static final int ldp_minimap_frame=0x7f090022;
        public static final int ldp_minimap_onClick_overlay=0x7f090023;
        public static final int ldp_price_textview=0x7f0900b4;
        public static final int ldp_save_button=0x7f090019;
        public static final int ldp_scrollview=0x7f090014;
        public static final int ldp_scrollview_layout=0x7f090015;
        public static final int ldp_share_button=0x7f090025;
        public static final int ldp_slideshow=0x7f090016;
        public static final int ldp_spinner=0x7f090028;
        public static final int ldp_spinner_layout=0x7f090027;
        public static final int ldp_white_gradient=0x7f090020;
        public static final int legal_spinner=0x7f090030;
        public static final int legal_spinner_layout=0x7f09002f;
        public static final int legal_textscroller=0x7f09002d;
        public static final int legal_textview=0x7f09002e;
        public static final int legal_webview=0x7f09002c;
        public static final int list_coachmarks=0x7f09007d;
        public static final int list_empty_image=0x7f090079;
        public static final int list_listview=0x7f090077;
        public static final int list_login_banner=0x7f09007a;
        public static final int list_login_banner_exit=0x7f09007b;
        public static final int list_overlay=0x7f09007c;
        public static final int list_spinner=0x7f090078;
        public static final int login_button=0x7f090082;
        public static final int login_drawer_layout=0x7f090031;
        public static final int login_email=0x7f090080;
        public static final int login_frag_layout=0x7f090032;
        public static final int login_graphic=0x7f09007f;
        public static final int login_layout=0x7f09007e;
        public static final int login_left_drawer=0x7f090033;
        public static final int login_menu_item=0x7f0900f7;
        public static final int login_password=0x7f090081;
        public static final int login_spinner=0x7f090084;
        public static final int login_spinner_layout=0x7f090083;
        public static final int logout_button=0x7f090088;
        public static final int logout_email=0x7f090087;
        public static final int logout_graphic=0x7f090086;
        public static final int logout_spinner_layout=0x7f090089;
        public static final int low_picker=0x7f0900dd;
        public static final int mylist_drawer_layout=0x7f09000d;
        public static final int mylist_layout=0x7f09000e;
        public static final int mylist_left_drawer=0x7f09000f;
        public static final int nav_drawer_count=0x7f0900d0;
        public static final int nav_drawer_icon=0x7f0900ce;
        public static final int nav_drawer_text=0x7f0900cf;
        public static final int newlistings_header_text=0x7f0900d1;
        public static final int newlistings_no_listings_clickable_text_area=0x7f0900d3;
        public static final int newlistings_no_listings_keep_calm_layout=0x7f0900da;
        public static final int newlistings_no_listings_oldies_go_search_text_link=0x7f0900d8;
        public static final int newlistings_no_listings_oldies_image=0x7f0900d6;
        public static final int newlistings_no_listings_oldies_layout=0x7f0900db;
        public static final int newlistings_no_listings_oldies_text=0x7f0900d7;
        public static final int newlistings_no_listings_onCase_go_search_text=0x7f0900d9;
        public static final int newlistings_no_listings_onCase_go_search_text_link=0x7f0900d5;
        public static final int newlistings_no_listings_onCase_image=0x7f0900d2;
        public static final int newlistings_no_listings_onCase_text=0x7f0900d4;
        public static final int newlistings_no_listings_on_the_case_layout=0x7f0900dc;
        public static final int none=0x7f090000;
        public static final int normal=0x7f090001;
        public static final int panorama_badge=0x7f0900bf;
        public static final int picker_subtitle=0x7f090058;
        public static final int price_picker_button=0x7f0900df;
        public static final int satellite=0x7f090002;
        public static final int saved_search_add_new_search_button=0x7f0900e1;
        public static final int saved_search_drawer_layout=0x7f090034;
        public static final int saved_search_no_thanks_prompt_header_text=0x7f0900e2;
        public static final int saved_search_popup_image_area=0x7f0900e5;
        public static final int saved_search_popup_text_area=0x7f0900e6;
        public static final int saved_search_prompt_description_text=0x7f0900e3;
        public static final int saved_search_prompt_header_text=0x7f0900e7;
        public static final int saved_search_prompt_no_thanks_button=0x7f0900e8;
        public static final int saved_search_prompt_yes_button=0x7f0900e4;
        public static final int saved_search_static_map=0x7f0900e0;
        public static final int search_Laundry_row=0x7f090096;
        public static final int search_advanced_header=0x7f090095;
        public static final int search_bathrooms_row=0x7f090093;
        public static final int search_bathrooms_view=0x7f090094;
        public static final int search_bedrooms_row=0x7f090090;
        public static final int search_bedrooms_view=0x7f090092;
        public static final int search_delete_divider=0x7f09009f;
        public static final int search_delete_textView=0x7f0900a0;
        public static final int search_dialog_item=0x7f0900e9;
        public static final int search_dialog_scaffold=0x7f0900ea;
        public static final int search_drawer_layout=0x7f090039;
        public static final int search_fragment_layout=0x7f09003a;
        public static final int search_laundry_view=0x7f090097;
        public static final int search_left_drawer=0x7f09003b;
        public static final int search_other_row=0x7f09009a;
        public static final int search_other_view=0x7f09009b;
        public static final int search_pets_row=0x7f090098;
        public static final int search_pets_view=0x7f090099;
        public static final int search_price_row=0x7f09008e;
        public static final int search_price_view=0x7f09008f;
        public static final int search_sort_header=0x7f09009c;
        public static final int search_sort_row=0x7f09009d;
        public static final int search_sort_view=0x7f09009e;
        public static final int settings_frame=0x7f09003c;
        public static final int signup_menu_item=0x7f0900f8;
        public static final int slideshow=0x7f0900ec;
        public static final int slideshow_header_text=0x7f090012;
        public static final int slideshow_numphotos=0x7f0900ed;
        public static final int slideshow_overlay=0x7f090011;
        public static final int slideshow_scrollView=0x7f0900eb;
        public static final int small=0x7f090005;
        public static final int srp_cell=0x7f0900c0;
        public static final int srp_layout=0x7f09003e;
        public static final int srp_menu_filter=0x7f090100;
        public static final int srp_menu_gotolist=0x7f0900ff;
        public static final int srp_menu_gotomap=0x7f0900fe;
        public static final int srplist_left_drawer=0x7f09003f;
        public static final int srpmap=0x7f0900a1;
        public static final int srpmap_frame=0x7f0900a2;
        public static final int srpmap_message_textview=0x7f0900a4;
        public static final int srpmap_overlay=0x7f0900a3;
        public static final int srpmap_spinner=0x7f0900a5;
        public static final int srpmap_tooltip=0x7f0900a6;
        public static final int ss_menu_change_ss=0x7f0900fb;
        public static final int ss_menu_done_editing=0x7f0900fa;
        public static final int ss_menu_edit=0x7f0900f9;
        public static final int ss_menu_save_ss=0x7f0900fc;
        public static final int ss_title_bar=0x7f0900ee;
        public static final int ss_titlebar_count_background=0x7f0900ef;
        public static final int ss_titlebar_count_text=0x7f0900f0;
        public static final int ss_titlebar_delete=0x7f0900f3;
        public static final int ss_titlebar_description=0x7f0900f2;
        public static final int ss_titlebar_title=0x7f0900f1;
        public static final int ssactivity_fragment_layout=0x7f090035;
        public static final int ssactivity_left_drawer=0x7f090038;
        public static final int ssactivity_spinner=0x7f090037;
        public static final int ssactivity_spinner_layout=0x7f090036;
        public static final int sso_empty_button=0x7f0900ac;
        public static final int sso_empty_images=0x7f0900aa;
        public static final int sso_empty_layout=0x7f0900a9;
        public static final int sso_empty_text=0x7f0900ab;
        public static final int sso_layout=0x7f0900a7;
        public static final int sso_list=0x7f0900a8;
        public static final int sso_spinner=0x7f0900ae;
        public static final int sso_spinner_layout=0x7f0900ad;
        public static final int ssr_listview=0x7f0900af;
        public static final int ssr_no_listings=0x7f0900b0;
        public static final int ssr_spinner=0x7f0900b1;
        public static final int startup_logo=0x7f090042;
        public static final int startup_nearby_button=0x7f090041;
        public static final int startup_search_button=0x7f090040;
        public static final int suggestions_cell_send_referral_checkbox=0x7f0900f5;
        public static final int suggestions_check_availability_button=0x7f090048;
        public static final int suggestions_footer_layout=0x7f090045;
        public static final int suggestions_list=0x7f090044;
        public static final int suggestions_no_thanks_button=0x7f090047;
        public static final int suggestions_spinner=0x7f090046;
        public static final int suggestions_srp_cell=0x7f0900f4;
        public static final int suggestions_thank_you_layout=0x7f090043;
        public static final int terrain=0x7f090003;
        public static final int textView=0x7f090091;
    }
    public static final class integer {
        public static final int description_max_lines=0x7f0b0000;
        public static final int google_play_services_version=0x7f0b0001;
        public static final int min_phone_number_length=0x7f0b0002;
        public static final int minimap_zoom_level=0x7f0b0003;
    }
    public static final class layout {
        public static final int activity_email_unit=0x7f030000;
        public static final int activity_favorites=0x7f030001;
        public static final int activity_full_slideshow=0x7f030002;
        public static final int activity_ldp=0x7f030003;
        public static final int activity_legal_view=0x7f030004;
        public static final int activity_login=0x7f030005;
        public static final int activity_saved_search=0x7f030006;
        public static final int activity_search=0x7f030007;
        public static final int activity_settings=0x7f030008;
        public static final int activity_srp=0x7f030009;
        public static final int activity_startup=0x7f03000a;
        public static final int activity_suggestions=0x7f03000b;
        public static final int com_facebook_friendpickerfragment=0x7f03000c;
        public static final int com_facebook_login_activity_layout=0x7f03000d;
        public static final int com_facebook_picker_activity_circle_row=0x7f03000e;
        public static final int com_facebook_picker_checkbox=0x7f03000f;
        public static final int com_facebook_picker_image=0x7f030010;
        public static final int com_facebook_picker_list_row=0x7f030011;
        public static final int com_facebook_picker_list_section_header=0x7f030012;
        public static final int com_facebook_picker_search_box=0x7f030013;
        public static final int com_facebook_picker_title_bar=0x7f030014;
        public static final int com_facebook_picker_title_bar_stub=0x7f030015;
        public static final int com_facebook_placepickerfragment=0x7f030016;
        public static final int com_facebook_placepickerfragment_list_row=0x7f030017;
        public static final int com_facebook_search_bar_layout=0x7f030018;
        public static final int com_facebook_usersettingsfragment=0x7f030019;
        public static final int fragment_email=0x7f03001a;
        public static final int fragment_flag=0x7f03001b;
        public static final int fragment_list=0x7f03001c;
        public static final int fragment_login=0x7f03001d;
        public static final int fragment_logout=0x7f03001e;
        public static final int fragment_search=0x7f03001f;
        public static final int fragment_srp_map=0x7f030020;
        public static final int fragment_sso=0x7f030021;
        public static final int fragment_ssr=0x7f030022;
        public static final int ldp_floorplan_cell=0x7f030023;
        public static final int ldp_floorplan_details_footer=0x7f030024;
        public static final int ldp_floorplan_details_header=0x7f030025;
        public static final int ldp_floorplan_details_item=0x7f030026;
        public static final int ldp_floorplan_spacer=0x7f030027;
        public static final int ldp_picture_cell=0x7f030028;
        public static final int list_cell=0x7f030029;
        public static final int nav_drawer_item=0x7f03002a;
        public static final int newlistings_header=0x7f03002b;
        public static final int no_info_window=0x7f03002c;
        public static final int no_listings_keep_calm_layout=0x7f03002d;
        public static final int no_listings_oldies_layout=0x7f03002e;
        public static final int no_listings_on_the_case_layout=0x7f03002f;
        public static final int no_new_listings_layout=0x7f030030;
        public static final int price_picker=0x7f030031;
        public static final int saved_search_cell=0x7f030032;
        public static final int saved_search_footer=0x7f030033;
        public static final int saved_search_no_thanks_layout=0x7f030034;
        public static final int saved_search_prompt_layout=0x7f030035;
        public static final int search_dialog_item=0x7f030036;
        public static final int search_dialog_scaffold=0x7f030037;
        public static final int slideshow=0x7f030038;
        public static final int ss_title_bar=0x7f030039;
        public static final int suggestions_cell=0x7f03003a;
    }
    public static final class menu {
        public static final int email_menu=0x7f0e0000;
        public static final int login_menu=0x7f0e0001;
        public static final int saved_search_menu=0x7f0e0002;
        public static final int search_menu=0x7f0e0003;
        public static final int srp_menu=0x7f0e0004;
    }
    public static final class string {
        public static final int added_earlier=0x7f0c0000;
        public static final int added_this_week=0x7f0c0001;
        public static final int added_today=0x7f0c0002;
        public static final int any_search_summary=0x7f0c0003;
        public static final int app_name=0x7f0c0004;
        public static final int apply_menu_item_title=0x7f0c0005;
        public static final int auth_client_needs_enabling_title=0x7f0c0006;
        public static final int auth_client_needs_installation_title=0x7f0c0007;
        public static final int auth_client_needs_update_title=0x7f0c0008;
        public static final int auth_client_play_services_err_notification_msg=0x7f0c0009;
        public static final int auth_client_requested_by_msg=0x7f0c000a;
        public static final int auth_client_using_bad_version_title=0x7f0c000b;
        public static final int back_to_exit=0x7f0c000c;
        public static final int call_button_title=0x7f0c000d;
        public static final int change_location=0x7f0c000e;
        public static final int check_availability_button_title=0x7f0c000f;
        public static final int com_crashlytics_android_build_id=0x7f0c0010;
        public static final int com_facebook_choose_friends=0x7f0c0011;
        public static final int com_facebook_dialogloginactivity_ok_button=0x7f0c0012;
        public static final int com_facebook_internet_permission_error_message=0x7f0c0013;
        public static final int com_facebook_internet_permission_error_title=0x7f0c0014;
        public static final int com_facebook_loading=0x7f0c0015;
        public static final int com_facebook_loginview_cancel_action=0x7f0c0016;
        public static final int com_facebook_loginview_log_in_button=0x7f0c0017;
        public static final int com_facebook_loginview_log_out_action=0x7f0c0018;
        public static final int com_facebook_loginview_log_out_button=0x7f0c0019;
        public static final int com_facebook_loginview_logged_in_as=0x7f0c001a;
        public static final int com_facebook_loginview_logged_in_using_facebook=0x7f0c001b;
        public static final int com_facebook_logo_content_description=0x7f0c001c;
        public static final int com_facebook_nearby=0x7f0c001d;
        public static final int com_facebook_picker_done_button_text=0x7f0c001e;
        public static final int com_facebook_placepicker_subtitle_catetory_only_format=0x7f0c001f;
        public static final int com_facebook_placepicker_subtitle_format=0x7f0c0020;
        public static final int com_facebook_placepicker_subtitle_were_here_only_format=0x7f0c0021;
        public static final int com_facebook_requesterror_password_changed=0x7f0c0022;
        public static final int com_facebook_requesterror_permissions=0x7f0c0023;
        public static final int com_facebook_requesterror_reconnect=0x7f0c0024;
        public static final int com_facebook_requesterror_relogin=0x7f0c0025;
        public static final int com_facebook_requesterror_web_login=0x7f0c0026;
        public static final int com_facebook_usersettingsfragment_log_in_button=0x7f0c0027;
        public static final int com_facebook_usersettingsfragment_logged_in=0x7f0c0028;
        public static final int com_facebook_usersettingsfragment_not_logged_in=0x7f0c0029;
        public static final int common_google_play_services_enable_button=0x7f0c002a;
        public static final int common_google_play_services_enable_text=0x7f0c002b;
        public static final int common_google_play_services_enable_title=0x7f0c002c;
        public static final int common_google_play_services_install_button=0x7f0c002d;
        public static final int common_google_play_services_install_text_phone=0x7f0c002e;
        public static final int common_google_play_services_install_text_tablet=0x7f0c002f;
        public static final int common_google_play_services_install_title=0x7f0c0030;
        public static final int common_google_play_services_invalid_account_text=0x7f0c0031;
        public static final int common_google_play_services_invalid_account_title=0x7f0c0032;
        public static final int common_google_play_services_network_error_text=0x7f0c0033;
        public static final int common_google_play_services_network_error_title=0x7f0c0034;
        public static final int common_google_play_services_unknown_issue=0x7f0c0035;
        public static final int common_google_play_services_unsupported_date_text=0x7f0c0036;
        public static final int common_google_play_services_unsupported_text=0x7f0c0037;
        public static final int common_google_play_services_unsupported_title=0x7f0c0038;
        public static final int common_google_play_services_update_button=0x7f0c0039;
        public static final int common_google_play_services_update_text=0x7f0c003a;
        public static final int common_google_play_services_update_title=0x7f0c003b;
        public static final int common_signin_button_text=0x7f0c003c;
        public static final int common_signin_button_text_long=0x7f0c003d;
        public static final int contact_for_details=0x7f0c003e;
        public static final int current_location=0x7f0c003f;
        public static final int delete_saved_search=0x7f0c0040;
        public static final int delete_saved_search_failed=0x7f0c0041;
        public static final int descriptionTitle=0x7f0c0042;
        public static final int developer_account_settings=0x7f0c0043;
        public static final int developer_additional_ui_elements_title=0x7f0c0044;
        public static final int developer_analytics_toast_key=0x7f0c0045;
        public static final int developer_increment_session_key=0x7f0c0046;
        public static final int developer_increment_session_title=0x7f0c0047;
        public static final int developer_menu_title=0x7f0c0048;
        public static final int developer_network_toasts_title=0x7f0c0049;
        public static final int developer_server_point_default_value=0x7f0c004a;
        public static final int developer_server_point_dialog_title=0x7f0c004b;
        public static final int developer_server_point_key=0x7f0c004c;
        public static final int developer_server_point_summary=0x7f0c004d;
        public static final int developer_server_point_title=0x7f0c004e;
        public static final int developer_session_settings=0x7f0c004f;
        public static final int developer_set_session_summary=0x7f0c0050;
        public static final int developer_set_user_dialog_title=0x7f0c0051;
        public static final int developer_set_user_key=0x7f0c0052;
        public static final int developer_set_user_summary=0x7f0c0053;
        public static final int developer_set_user_title=0x7f0c0054;
        public static final int developer_show_analytics_toast_summary=0x7f0c0055;
        public static final int developer_show_analytics_toast_title=0x7f0c0056;
        public static final int developer_show_rental_ids_summary=0x7f0c0057;
        public static final int developer_show_rental_ids_title=0x7f0c0058;
        public static final int developer_show_volley_error_toast_summary=0x7f0c0059;
        public static final int developer_show_volley_error_toast_title=0x7f0c005a;
        public static final int developer_show_volley_success_toast_summary=0x7f0c005b;
        public static final int developer_show_volley_success_toast_title=0x7f0c005c;
        public static final int directions_button_title=0x7f0c005d;
        public static final int drawer_closed=0x7f0c005e;
        public static final int drawer_open=0x7f0c005f;
        public static final int email_button_title=0x7f0c0060;
        public static final int email_by_email=0x7f0c0061;
        public static final int email_by_phone=0x7f0c0062;
        public static final int email_form_title=0x7f0c0063;
        public static final int email_not_sent=0x7f0c0064;
        public static final int email_open_now=0x7f0c0065;
        public static final int email_send_button_title=0x7f0c0066;
        public static final int email_send_button_title_already_emailed=0x7f0c0067;
        public static final int email_sending_button_title=0x7f0c0068;
        public static final int email_sent=0x7f0c0069;
        public static final int email_stock_message=0x7f0c006a;
        public static final int email_unit_stock_message=0x7f0c006b;
        public static final int emailed_button_title=0x7f0c006c;
        public static final int error_airplane_mode_message=0x7f0c006d;
        public static final int error_airplane_mode_title=0x7f0c006e;
        public static final int error_current_location_message=0x7f0c006f;
        public static final int error_current_location_title=0x7f0c0070;
        public static final int error_nonetwork_message=0x7f0c0071;
        public static final int error_nonetwork_noretry=0x7f0c0072;
        public static final int error_nonetwork_title=0x7f0c0073;
        public static final int error_unknown_msg=0x7f0c0074;
        public static final int error_unknown_msg_use_previous=0x7f0c0075;
        public static final int error_unknown_title=0x7f0c0076;
        public static final int facebook_app_id=0x7f0c0077;
        public static final int features_title=0x7f0c0078;
        public static final int feedback_email=0x7f0c0079;
        public static final int feedback_title=0x7f0c007a;
        public static final int filter_cant_find_location_msg=0x7f0c007b;
        public static final int filter_cant_find_location_title=0x7f0c007c;
        public static final int filter_geocode_progress=0x7f0c007d;
        public static final int filter_no_location_message=0x7f0c007e;
        public static final int filter_no_location_title=0x7f0c007f;
        public static final int filter_no_network_use_previous=0x7f0c0080;
        public static final int filter_use_previous_location=0x7f0c0081;
        public static final int filter_use_previous_location_airplane=0x7f0c0082;
        public static final int flag_cancel_button_title=0x7f0c0083;
        public static final int flag_inaccurate_button_title=0x7f0c0084;
        public static final int flag_scam_button_title=0x7f0c0085;
        public static final int flag_toast_message=0x7f0c0086;
        public static final int flag_unavailable_button_title=0x7f0c0087;
        public static final int ga_trackingId=0x7f0c0088;
        public static final int ldp_flag_button_title=0x7f0c0089;
        public static final int list_menu_item_title=0x7f0c008a;
        public static final int location_client_powered_by_google=0x7f0c008b;
        public static final int login_button_title=0x7f0c008c;
        public static final int login_email=0x7f0c008d;
        public static final int login_fail_invalid=0x7f0c008e;
        public static final int login_fail_title=0x7f0c008f;
        public static final int login_fail_unknown=0x7f0c0090;
        public static final int login_forgot_pass=0x7f0c0091;
        public static final int login_invalid_email_msg=0x7f0c0092;
        public static final int login_invalid_email_title=0x7f0c0093;
        public static final int login_invalid_password_msg=0x7f0c0094;
        public static final int login_invalid_password_title=0x7f0c0095;
        public static final int login_menu_item_title=0x7f0c0096;
        public static final int login_no_signup_button=0x7f0c0097;
        public static final int login_password=0x7f0c0098;
        public static final int login_signup_button_title=0x7f0c0099;
        public static final int logout_button_title=0x7f0c009a;
        public static final int map_loading_error_msg=0x7f0c009b;
        public static final int map_loading_msg=0x7f0c009c;
        public static final int map_menu_item_title=0x7f0c009d;
        public static final int map_more_pins_available_msg=0x7f0c009e;
        public static final int map_zoomin_msg=0x7f0c009f;
        public static final int new_saved_search_from_prompt_failure_toast=0x7f0c00a0;
        public static final int new_saved_search_from_prompt_success_toast=0x7f0c00a1;
        public static final int no_new_listings_default=0x7f0c00a2;
        public static final int no_new_listings_go_to_browse=0x7f0c00a3;
        public static final int no_new_listings_on_the_case_main=0x7f0c00a4;
        public static final int no_new_listings_on_the_case_secondary=0x7f0c00a5;
        public static final int photosphere_load_error=0x7f0c00a6;
        public static final int rater_later=0x7f0c00a7;
        public static final int rater_message=0x7f0c00a8;
        public static final int rater_no=0x7f0c00a9;
        public static final int rater_yes=0x7f0c00aa;
        public static final int referral_disclaimer_terms=0x7f0c00ab;
        public static final int referral_provide_date=0x7f0c00ac;
        public static final int referral_provide_email=0x7f0c00ad;
        public static final int referral_provide_name=0x7f0c00ae;
        public static final int referral_provide_note=0x7f0c00af;
        public static final int referral_provide_phone=0x7f0c00b0;
        public static final int save_button_title=0x7f0c00b1;
        public static final int saved_button_title=0x7f0c00b2;
        public static final int saved_search_no_thanks_ok_text=0x7f0c00b3;
        public static final int saved_search_no_thanks_prompt_description_no_thanks=0x7f0c00b4;
        public static final int saved_search_no_thanks_prompt_header_no_thanks=0x7f0c00b5;
        public static final int saved_search_prompt_description_first_appearance=0x7f0c00b6;
        public static final int saved_search_prompt_description_subsequent_appearances=0x7f0c00b7;
        public static final int saved_search_prompt_header_first_appearance=0x7f0c00b8;
        public static final int saved_search_prompt_header_subsequent_appearances=0x7f0c00b9;
        public static final int saved_search_prompt_later_text=0x7f0c00ba;
        public static final int saved_search_prompt_no_text=0x7f0c00bb;
        public static final int saved_search_prompt_yes_text=0x7f0c00bc;
        public static final int search_advanced_header=0x7f0c00bd;
        public static final int search_any=0x7f0c00be;
        public static final int search_bathrooms_label=0x7f0c00bf;
        public static final int search_bedrooms_label=0x7f0c00c0;
        public static final int search_filters_header=0x7f0c00c1;
        public static final int search_laundry_label=0x7f0c00c2;
        public static final int search_location_header=0x7f0c00c3;
        public static final int search_menu_item_title=0x7f0c00c4;
        public static final int search_other_label=0x7f0c00c5;
        public static final int search_pets_label=0x7f0c00c6;
        public static final int search_price_label=0x7f0c00c7;
        public static final int search_rental_type_label=0x7f0c00c8;
        public static final int search_sort_by_header=0x7f0c00c9;
        public static final int search_sorting_label=0x7f0c00ca;
        public static final int send_menu_item_title=0x7f0c00cb;
        public static final int settings_push_enabled=0x7f0c00cc;
        public static final int share_button_title=0x7f0c00cd;
        public static final int share_msg=0x7f0c00ce;
        public static final int signup_already_in_use=0x7f0c00cf;
        public static final int signup_fail_title=0x7f0c00d0;
        public static final int signup_menu_item_title=0x7f0c00d1;
        public static final int srp_featured=0x7f0c00d2;
        public static final int srp_viewed=0x7f0c00d3;
        public static final int sso_add_new_location=0x7f0c00d4;
        public static final int sso_empty_button_title=0x7f0c00d5;
        public static final int sso_empty_text=0x7f0c00d6;
        public static final int sso_too_many_searches=0x7f0c00d7;
        public static final int sstitlebar_delete_button_title=0x7f0c00d8;
        public static final int startup_search_location=0x7f0c00d9;
        public static final int startup_search_nearby=0x7f0c00da;
        public static final int suggestion_no_thanks_button_title=0x7f0c00db;
        public static final int suggestions_similar_apartments_title=0x7f0c00dc;
        public static final int suggestions_thank_you_title=0x7f0c00dd;
        public static final int title_activity_email=0x7f0c00de;
        public static final int title_activity_filter=0x7f0c00df;
        public static final int title_activity_legal=0x7f0c00e0;
        public static final int title_activity_mylist=0x7f0c00e1;
        public static final int title_activity_slideshow=0x7f0c00e2;
        public static final int title_activity_srp=0x7f0c00e3;
        public static final int title_legal_google_play_licenses=0x7f0c00e4;
        public static final int title_legal_privacy=0x7f0c00e5;
        public static final int title_legal_terms=0x7f0c00e6;
        public static final int update_ss_fail_msg=0x7f0c00e7;
        public static final int update_user_title=0x7f0c00e8;
        public static final int upgrade_msg=0x7f0c00e9;
        public static final int upgrade_title=0x7f0c00ea;
    }
    public static final class style {
        public static final int ActionBarTabStyle_Al=0x7f0d0002;
        public static final int ActionBar_Solid_Al=0x7f0d0000;
        public static final int ActionBar_Transparent_Al=0x7f0d0001;
        public static final int ActionButton_CloseMode_Al=0x7f0d0003;
        public static final int ApartmentListTheme=0x7f0d0004;
        public static final int CenteredWhiteButton=0x7f0d0005;
        public static final int DropDownListView_Al=0x7f0d0006;
        public static final int DropDownNav_Al=0x7f0d0007;
        public static final int MyActionBar=0x7f0d0008;
        public static final int PopupMenu_Al=0x7f0d0009;
        public static final int ProgressBar_Al=0x7f0d000a;
        public static final int Theme_Al=0x7f0d000b;
        public static final int Theme_Al_Widget=0x7f0d000c;
        public static final int TitleText=0x7f0d000d;
        public static final int com_facebook_loginview_default_style=0x7f0d000e;
        public static final int com_facebook_loginview_silver_style=0x7f0d000f;
    }
    public static final class xml {
        public static final int devpreferences=0x7f050000;
        public static final int filepaths=0x7f050001;
        public static final int preferences=0x7f050002;
    }
}
