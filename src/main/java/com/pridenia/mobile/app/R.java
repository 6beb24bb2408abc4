package com.pridenia.mobile.app;

public final class R {
	public static final class attr {
		public static final int behindFadeDegree=0x7f01000a;
		public static final int behindFadeEnabled=0x7f010009;
		public static final int behindOffset=0x7f010003;
		public static final int behindScrollScale=0x7f010005;
		public static final int behindWidth=0x7f010004;
		public static final int confirm_logout=0x7f010019;
		public static final int done_button_background=0x7f010013;
		public static final int done_button_text=0x7f010011;
		public static final int extra_fields=0x7f01000e;
		public static final int fetch_user_info=0x7f01001a;
		public static final int is_cropped=0x7f01001e;
		public static final int login_text=0x7f01001b;
		public static final int logout_text=0x7f01001c;
		public static final int mode=0x7f010000;
		public static final int multi_select=0x7f010014;
		public static final int preset_size=0x7f01001d;
		public static final int radius_in_meters=0x7f010015;
		public static final int results_limit=0x7f010016;
		public static final int search_text=0x7f010017;
		public static final int selectorDrawable=0x7f01000c;
		public static final int selectorEnabled=0x7f01000b;
		public static final int shadowDrawable=0x7f010007;
		public static final int shadowWidth=0x7f010008;
		public static final int show_pictures=0x7f01000d;
		public static final int show_search_box=0x7f010018;
		public static final int show_title_bar=0x7f01000f;
		public static final int title_bar_background=0x7f010012;
		public static final int title_text=0x7f010010;
		public static final int touchModeAbove=0x7f010006;
		public static final int viewAbove=0x7f010001;
		public static final int viewBehind=0x7f010002;
	}
	public static final class color {
		public static final int black=0x7f04000d;
		public static final int com_facebook_blue=0x7f040001;
		public static final int com_facebook_loginview_text_color=0x7f040005;
		public static final int com_facebook_usersettingsfragment_connected_shadow_color=0x7f040003;
		public static final int com_facebook_usersettingsfragment_connected_text_color=0x7f040002;
		public static final int com_facebook_usersettingsfragment_not_connected_text_color=0x7f040004;
		public static final int geolocation_permissions_prompt_background=0x7f040010;
		public static final int gray=0x7f040011;
		public static final int grayDark=0x7f040012;
		public static final int holo_blue_bright=0x7f040000;
		public static final int password_edit=0x7f040009;
		public static final int password_text=0x7f040008;
		public static final int sign_in_bkg=0x7f04000e;
		public static final int sign_in_logo_bkg=0x7f04000f;
		public static final int ssl_text_label=0x7f04000a;
		public static final int ssl_text_value=0x7f04000b;
		public static final int username_edit=0x7f040007;
		public static final int username_text=0x7f040006;
		public static final int white=0x7f04000c;
	}
	public static final class dimen {
		public static final int com_facebook_loginview_height=0x7f05000b;
		public static final int com_facebook_loginview_padding_bottom=0x7f050009;
		public static final int com_facebook_loginview_padding_left=0x7f050006;
		public static final int com_facebook_loginview_padding_right=0x7f050007;
		public static final int com_facebook_loginview_padding_top=0x7f050008;
		public static final int com_facebook_loginview_text_size=0x7f05000c;
		public static final int com_facebook_loginview_width=0x7f05000a;
		public static final int com_facebook_profilepictureview_preset_size_large=0x7f05000f;
		public static final int com_facebook_profilepictureview_preset_size_normal=0x7f05000e;
		public static final int com_facebook_profilepictureview_preset_size_small=0x7f05000d;
		public static final int com_facebook_usersettingsfragment_profile_picture_height=0x7f050005;
		public static final int com_facebook_usersettingsfragment_profile_picture_width=0x7f050004;
		public static final int list_padding=0x7f050011;
		public static final int menu_header_line=0x7f050002;
		public static final int menu_header_padding_top=0x7f050001;
		public static final int menu_icon_side=0x7f050003;
		public static final int menu_item_padding=0x7f050000;
		public static final int menu_width=0x7f050010;
		public static final int recover_height=0x7f050014;
		public static final int recoverPassword=0x7f050013;
		public static final int shadow_width=0x7f050012;
	}
	public static final class drawable {
		public static final int applogo=0x7f020000;
		public static final int blogs=0x7f020001;
		public static final int circle=0x7f020002;
		public static final int com_facebook_button_check=0x7f020003;
		public static final int com_facebook_button_check_off=0x7f020004;
		public static final int com_facebook_button_check_on=0x7f020005;
		public static final int com_facebook_button_grey_focused=0x7f020006;
		public static final int com_facebook_button_grey_normal=0x7f020007;
		public static final int com_facebook_button_grey_pressed=0x7f020008;
		public static final int com_facebook_close=0x7f020009;
		public static final int com_facebook_icon=0x7f02000a;
		public static final int com_facebook_list_divider=0x7f02000b;
		public static final int com_facebook_list_section_header_background=0x7f02000c;
		public static final int com_facebook_loginbutton_blue=0x7f02000d;
		public static final int com_facebook_loginbutton_blue_focused=0x7f02000e;
		public static final int com_facebook_loginbutton_blue_normal=0x7f02000f;
		public static final int com_facebook_loginbutton_blue_pressed=0x7f020010;
		public static final int com_facebook_loginbutton_silver=0x7f020011;
		public static final int com_facebook_logo=0x7f020012;
		public static final int com_facebook_picker_item_background=0x7f020013;
		public static final int com_facebook_picker_list_focused=0x7f020014;
		public static final int com_facebook_picker_list_longpressed=0x7f020015;
		public static final int com_facebook_picker_list_pressed=0x7f020016;
		public static final int com_facebook_picker_list_selector=0x7f020017;
		public static final int com_facebook_picker_list_selector_background_transition=0x7f020018;
		public static final int com_facebook_picker_list_selector_disabled=0x7f020019;
		public static final int com_facebook_picker_top_button=0x7f02001a;
		public static final int com_facebook_place_default_icon=0x7f02001b;
		public static final int com_facebook_profile_default_icon=0x7f02001c;
		public static final int com_facebook_profile_picture_blank_portrait=0x7f02001d;
		public static final int com_facebook_profile_picture_blank_square=0x7f02001e;
		public static final int com_facebook_top_background=0x7f02001f;
		public static final int com_facebook_top_button=0x7f020020;
		public static final int com_facebook_usersettingsfragment_background_gradient=0x7f020021;
		public static final int default_video_poster=0x7f020022;
		public static final int defaultshadow=0x7f020023;
		public static final int defaultshadowright=0x7f020024;
		public static final int events=0x7f020025;
		public static final int facebook_button=0x7f020026;
		public static final int forum=0x7f020027;
		public static final int frame01=0x7f020028;
		public static final int frame02=0x7f020029;
		public static final int frame03=0x7f02002a;
		public static final int frame04=0x7f02002b;
		public static final int frame05=0x7f02002c;
		public static final int frame06=0x7f02002d;
		public static final int frame07=0x7f02002e;
		public static final int frame08=0x7f02002f;
		public static final int frame09=0x7f020030;
		public static final int frame10=0x7f020031;
		public static final int frame11=0x7f020032;
		public static final int frame12=0x7f020033;
		public static final int frame13=0x7f020034;
		public static final int frame14=0x7f020035;
		public static final int frame15=0x7f020036;
		public static final int frame16=0x7f020037;
		public static final int frame17=0x7f020038;
		public static final int frame18=0x7f020039;
		public static final int frame19=0x7f02003a;
		public static final int frame20=0x7f02003b;
		public static final int friends=0x7f02003c;
		public static final int icon=0x7f02003d;
		public static final int indicator=0x7f02003e;
		public static final int loader_anim=0x7f02003f;
		public static final int loaderhead=0x7f020040;
		public static final int logo=0x7f020041;
		public static final int logout=0x7f020042;
		public static final int mail=0x7f020043;
		public static final int marketplace=0x7f020044;
		public static final int members=0x7f020045;
		public static final int music=0x7f020046;
		public static final int newsfeed=0x7f020047;
		public static final int pages=0x7f020048;
		public static final int photos=0x7f020049;
		public static final int polls=0x7f02004a;
		public static final int profile=0x7f02004b;
		public static final int quizzes=0x7f02004c;
		public static final int shadow=0x7f02004d;
		public static final int videos=0x7f02004e;
	}
	public static final class id {
		public static final int adwhirlPlace=0x7f060029;
		public static final int buttonFacebook=0x7f060030;
		public static final int buttonLogin=0x7f060033;
		public static final int buttonSignup=0x7f060034;
		public static final int check=0x7f060009;
		public static final int close=0x7f06000a;
		public static final int com_facebook_login_activity_progress_bar=0x7f06000d;
		public static final int com_facebook_picker_activity_circle=0x7f06000c;
		public static final int com_facebook_picker_checkbox=0x7f06000f;
		public static final int com_facebook_picker_checkbox_stub=0x7f060013;
		public static final int com_facebook_picker_divider=0x7f060017;
		public static final int com_facebook_picker_done_button=0x7f060016;
		public static final int com_facebook_picker_image=0x7f060010;
		public static final int com_facebook_picker_list_section_header=0x7f060014;
		public static final int com_facebook_picker_list_view=0x7f06000b;
		public static final int com_facebook_picker_profile_pic_stub=0x7f060011;
		public static final int com_facebook_picker_row_activity_circle=0x7f06000e;
		public static final int com_facebook_picker_title=0x7f060012;
		public static final int com_facebook_picker_title_bar=0x7f060019;
		public static final int com_facebook_picker_title_bar_stub=0x7f060018;
		public static final int com_facebook_picker_top_bar=0x7f060015;
		public static final int com_facebook_placepickerfragment_search_box_stub=0x7f06001a;
		public static final int com_facebook_usersettingsfragment_login_button=0x7f06001f;
		public static final int com_facebook_usersettingsfragment_logo_image=0x7f06001d;
		public static final int com_facebook_usersettingsfragment_profile_name=0x7f06001e;
		public static final int editTextEmail=0x7f060031;
		public static final int editTextPassword=0x7f060032;
		public static final int editTextPasswordRe=0x7f060037;
		public static final int editTextUsername=0x7f060036;
		public static final int error_console=0x7f060021;
		public static final int fullscreen=0x7f060004;
		public static final int fullscreen_custom_content=0x7f060020;
		public static final int fullscreen_custom_content2=0x7f060023;
		public static final int html5WebViewContainer=0x7f06002a;
		public static final int icon=0x7f06003d;
		public static final int imageView1=0x7f06002e;
		public static final int large=0x7f060006;
		public static final int layout=0x7f060028;
		public static final int left=0x7f060002;
		public static final int list_item_disabled_text=0x7f060025;
		public static final int list_item_text=0x7f060024;
		public static final int logoPicture=0x7f060027;
		public static final int logoPopup=0x7f060026;
		public static final int main_content=0x7f060022;
		public static final int make_new=0x7f06002b;
		public static final int margin=0x7f060005;
		public static final int menuItemName=0x7f060038;
		public static final int normal=0x7f060007;
		public static final int number=0x7f06003e;
		public static final int pic_old=0x7f06002c;
		public static final int picker_subtitle=0x7f06001c;
		public static final int player_view=0x7f060001;
		public static final int progress_image=0x7f060041;
		public static final int progress_indicator=0x7f060040;
		public static final int right=0x7f060003;
		public static final int search_box=0x7f06001b;
		public static final int selected_view=0x7f060000;
		public static final int sideMenuList=0x7f06002d;
		public static final int slidingmenulayout=0x7f06003a;
		public static final int slidingmenumain=0x7f060039;
		public static final int slidingmenurowicon=0x7f06003b;
		public static final int slidingmenurowtitle=0x7f06003c;
		public static final int small=0x7f060008;
		public static final int textView1=0x7f06002f;
		public static final int textView2=0x7f060035;
		public static final int title=0x7f06003f;
	}
	public static final class integer {
		public static final int num_cols=0x7f090000;
	}
	public static final class layout {
		public static final int check_screen=0x7f030000;
		public static final int com_facebook_friendpickerfragment=0x7f030001;
		public static final int com_facebook_login_activity_layout=0x7f030002;
		public static final int com_facebook_picker_activity_circle_row=0x7f030003;
		public static final int com_facebook_picker_checkbox=0x7f030004;
		public static final int com_facebook_picker_image=0x7f030005;
		public static final int com_facebook_picker_list_row=0x7f030006;
		public static final int com_facebook_picker_list_section_header=0x7f030007;
		public static final int com_facebook_picker_search_box=0x7f030008;
		public static final int com_facebook_picker_title_bar=0x7f030009;
		public static final int com_facebook_picker_title_bar_stub=0x7f03000a;
		public static final int com_facebook_placepickerfragment=0x7f03000b;
		public static final int com_facebook_placepickerfragment_list_row=0x7f03000c;
		public static final int com_facebook_usersettingsfragment=0x7f03000d;
		public static final int custom_screen=0x7f03000e;
		public static final int custom_screen2=0x7f03000f;
		public static final int list=0x7f030010;
		public static final int list_item=0x7f030011;
		public static final int logo_popup=0x7f030012;
		public static final int navigator=0x7f030013;
		public static final int pic_dialog=0x7f030014;
		public static final int shadow=0x7f030015;
		public static final int side_menu_list=0x7f030016;
		public static final int sign_in=0x7f030017;
		public static final int sign_up=0x7f030018;
		public static final int sliding_menu_list_item=0x7f030019;
		public static final int slidingmenumain=0x7f03001a;
		public static final int slidingmenumainlist=0x7f03001b;
		public static final int slidingmenurow=0x7f03001c;
		public static final int tabindicator=0x7f03001d;
		public static final int video_loading_progress=0x7f03001e;
		public static final int video_loading_progress2=0x7f03001f;
	}
	public static final class string {
		public static final int adwirl_key=0x7f07001f;
		public static final int app_name=0x7f07001c;
		public static final int btn_back_to_login=0x7f070023;
		public static final int btn_cancel=0x7f070025;
		public static final int btn_login=0x7f070021;
		public static final int btn_ok=0x7f070024;
		public static final int btn_signup=0x7f070022;
		public static final int com_facebook_choose_friends=0x7f07000f;
		public static final int com_facebook_dialogloginactivity_ok_button=0x7f070000;
		public static final int com_facebook_internet_permission_error_message=0x7f070013;
		public static final int com_facebook_internet_permission_error_title=0x7f070012;
		public static final int com_facebook_loading=0x7f070011;
		public static final int com_facebook_loginview_cancel_action=0x7f070006;
		public static final int com_facebook_loginview_log_in_button=0x7f070002;
		public static final int com_facebook_loginview_log_out_action=0x7f070005;
		public static final int com_facebook_loginview_log_out_button=0x7f070001;
		public static final int com_facebook_loginview_logged_in_as=0x7f070003;
		public static final int com_facebook_loginview_logged_in_using_facebook=0x7f070004;
		public static final int com_facebook_logo_content_description=0x7f070007;
		public static final int com_facebook_nearby=0x7f070010;
		public static final int com_facebook_picker_done_button_text=0x7f07000e;
		public static final int com_facebook_placepicker_subtitle_catetory_only_format=0x7f07000c;
		public static final int com_facebook_placepicker_subtitle_format=0x7f07000b;
		public static final int com_facebook_placepicker_subtitle_were_here_only_format=0x7f07000d;
		public static final int com_facebook_requesterror_password_changed=0x7f070016;
		public static final int com_facebook_requesterror_permissions=0x7f070018;
		public static final int com_facebook_requesterror_reconnect=0x7f070017;
		public static final int com_facebook_requesterror_relogin=0x7f070015;
		public static final int com_facebook_requesterror_web_login=0x7f070014;
		public static final int com_facebook_usersettingsfragment_log_in_button=0x7f070008;
		public static final int com_facebook_usersettingsfragment_logged_in=0x7f070009;
		public static final int com_facebook_usersettingsfragment_not_logged_in=0x7f07000a;
		public static final int email=0x7f070028;
		public static final int isLaunchableActivity=0x7f07001a;
		public static final int lang=0x7f07001e;
		public static final int loading_video=0x7f07001d;
		public static final int loggingTag=0x7f07001b;
		public static final int member_login=0x7f070020;
		public static final int minVersion=0x7f070019;
		public static final int password=0x7f070026;
		public static final int password_re=0x7f070027;
		public static final int recover_password=0x7f07002a;
		public static final int username=0x7f070029;
	}
	public static final class style {
		public static final int BlackNoBarsTheme=0x7f080002;
		public static final int BlackNoTitleBarTheme=0x7f080003;
		public static final int com_facebook_loginview_default_style=0x7f080000;
		public static final int com_facebook_loginview_silver_style=0x7f080001;
		public static final int CustomTheme=0x7f080005;
		public static final int OverlayActionBarTheme=0x7f080004;
	}
	public static final class styleable {
		public static final int[] SlidingMenu={
			0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 
			0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007, 
			0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b, 
			0x7f01000c
		};
		public static final int[] com_facebook_friend_picker_fragment={
			0x7f010014
		};
		public static final int[] com_facebook_login_view={
			0x7f010019, 0x7f01001a, 0x7f01001b, 0x7f01001c
		};
		public static final int[] com_facebook_picker_fragment={
			0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010, 
			0x7f010011, 0x7f010012, 0x7f010013
		};
		public static final int[] com_facebook_place_picker_fragment={
			0x7f010015, 0x7f010016, 0x7f010017, 0x7f010018
		};
		public static final int[] com_facebook_profile_picture_view={
			0x7f01001d, 0x7f01001e
		};
		// Positions of each attribute within its styleable array above
		public static final int SlidingMenu_behindFadeDegree=10;
		public static final int SlidingMenu_behindFadeEnabled=9;
		public static final int SlidingMenu_behindOffset=3;
		public static final int SlidingMenu_behindScrollScale=5;
		public static final int SlidingMenu_behindWidth=4;
		public static final int SlidingMenu_mode=0;
		public static final int SlidingMenu_selectorDrawable=12;
		public static final int SlidingMenu_selectorEnabled=11;
		public static final int SlidingMenu_shadowDrawable=7;
		public static final int SlidingMenu_shadowWidth=8;
		public static final int SlidingMenu_touchModeAbove=6;
		public static final int SlidingMenu_viewAbove=1;
		public static final int SlidingMenu_viewBehind=2;
		public static final int com_facebook_profile_picture_view_preset_size=0;
		public static final int com_facebook_profile_picture_view_is_cropped=1;
		public static final int com_facebook_friend_picker_fragment_multi_select=0;
		public static final int com_facebook_login_view_confirm_logout=0;
		public static final int com_facebook_login_view_fetch_user_info=1;
		public static final int com_facebook_login_view_login_text=2;
		public static final int com_facebook_login_view_logout_text=3;
		public static final int com_facebook_picker_fragment_done_button_background=6;
		public static final int com_facebook_picker_fragment_done_button_text=4;
		public static final int com_facebook_picker_fragment_extra_fields=1;
		public static final int com_facebook_picker_fragment_show_pictures=0;
		public static final int com_facebook_picker_fragment_show_title_bar=2;
		public static final int com_facebook_picker_fragment_title_bar_background=5;
		public static final int com_facebook_picker_fragment_title_text=3;
		public static final int com_facebook_place_picker_fragment_radius_in_meters=0;
		public static final int com_facebook_place_picker_fragment_results_limit=1;
		public static final int com_facebook_place_picker_fragment_search_text=2;
		public static final int com_facebook_place_picker_fragment_show_search_box=3;
	}
}
