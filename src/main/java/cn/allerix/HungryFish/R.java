package cn.allerix.HungryFish;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int transparent=0x7f040000;
        public static final int text_num_gray=0x7f040001;
        public static final int dialog_title_blue=0x7f040002;
        public static final int main_bg=0x7f040003;
        public static final int main_title_text=0x7f040004;
        public static final int login_hint_text=0x7f040005;
        public static final int copyright_info=0x7f040006;
        public static final int api_group_title_text=0x7f040007;
        public static final int api_group_bottom_border=0x7f040008;
        public static final int api_list_bg=0x7f040009;
        public static final int api_item_label=0x7f04000a;
        public static final int api_item_name=0x7f04000b;
        public static final int api_item_bg=0x7f04000c;
        public static final int status_publish_text_bg=0x7f04000d;
        public static final int log_title_text=0x7f04000e;
        public static final int log_content_bg=0x7f04000f;
        public static final int pay_text=0x7f040010;
        public static final int status_hint_text=0x7f040011;
        public static final int sharetback=0x7f040012;
        public static final int renren_sdk_title_border=0x7f040013;
        public static final int renren_sdk_title_bg=0x7f040014;
        public static final int renren_sdk_edittext_border=0x7f040015;
        public static final int renren_sdk_edittext_bg=0x7f040016;
    }
    public static final class dimen {
        public static final int dialog_left_margin=0x7f050000;
        public static final int dialog_top_margin=0x7f050001;
        public static final int dialog_right_margin=0x7f050002;
        public static final int dialog_bottom_margin=0x7f050003;
        public static final int dialog_btn_close_right_margin=0x7f050004;
        public static final int dialog_btn_close_top_margin=0x7f050005;
        public static final int dialog_title_logo_left_margin=0x7f050006;
        public static final int dialog_title_height=0x7f050007;
    }
    public static final class drawable {
        public static final int back=0x7f020000;
        public static final int back_min=0x7f020001;
        public static final int bg_btn=0x7f020002;
        public static final int bg_content=0x7f020003;
        public static final int bg_delwords=0x7f020004;
        public static final int bg_delwords_nor=0x7f020005;
        public static final int bg_delwords_sel=0x7f020006;
        public static final int bg_title=0x7f020007;
        public static final int bugclose=0x7f020008;
        public static final int bugsend=0x7f020009;
        public static final int close_normal=0x7f02000a;
        public static final int close_press=0x7f02000b;
        public static final int close_selector=0x7f02000c;
        public static final int del_pic=0x7f02000d;
        public static final int dialog_bg=0x7f02000e;
        public static final int fenxiang00=0x7f02000f;
        public static final int icon=0x7f020010;
        public static final int icon_delwords=0x7f020011;
        public static final int image_background=0x7f020012;
        public static final int imgclose=0x7f020013;
        public static final int keyboard=0x7f020014;
        public static final int keyboard_backspace=0x7f020015;
        public static final int renren01=0x7f020016;
        public static final int renren02=0x7f020017;
        public static final int renren_edit_text_bg=0x7f020018;
        public static final int select_renren=0x7f020019;
        public static final int select_sina=0x7f02001a;
        public static final int select_txwb=0x7f02001b;
        public static final int select_txwx=0x7f02001c;
        public static final int send_img=0x7f02001d;
        public static final int shareview=0x7f02001e;
        public static final int sina01=0x7f02001f;
        public static final int sina02=0x7f020020;
        public static final int sym_keyboard_delete=0x7f020021;
        public static final int sym_keyboard_done=0x7f020022;
        public static final int sym_keyboard_left=0x7f020023;
        public static final int sym_keyboard_right=0x7f020024;
        public static final int sym_keyboard_search=0x7f020025;
        public static final int sym_keyboard_shift=0x7f020026;
        public static final int sym_keyboard_space=0x7f020027;
        public static final int tengxun01=0x7f020028;
        public static final int tengxun02=0x7f020029;
        public static final int title_logo=0x7f02002a;
        public static final int weixin01=0x7f02002b;
        public static final int weixin02=0x7f02002c;
    }
    public static final class id {
        public static final int bottom_panel=0x7f080000;
        public static final int Back=0x7f080001;
        public static final int webshow=0x7f080002;
        public static final int linearLayout=0x7f080003;
        public static final int SurfaceView01=0x7f080004;
        public static final int editName=0x7f080005;
        public static final int keyboard_view=0x7f080006;
        public static final int main_back=0x7f080007;
        public static final int xl_fx=0x7f080008;
        public static final int rr_fx=0x7f080009;
        public static final int txwb_fx=0x7f08000a;
        public static final int txwx_fx=0x7f08000b;
        public static final int relativeLayout1=0x7f08000c;
        public static final int renren_status_pub_text=0x7f08000d;
        public static final int renren_status_publish=0x7f08000e;
        public static final int rlTitle=0x7f08000f;
        public static final int btnClose=0x7f080010;
        public static final int btnSend=0x7f080011;
        public static final int llImage=0x7f080012;
        public static final int rlTotal=0x7f080013;
        public static final int flPic=0x7f080016;
        public static final int ivImage=0x7f080017;
        public static final int ivDelPic=0x7f080018;
        public static final int etEdit=0x7f080019;
        public static final int ll_text_limit_unit=0x7f080014;
        public static final int tv_text_limit=0x7f080015;
        public static final int xl_but=0x7f08001a;
        public static final int xl_share=0x7f08001b;
        public static final int xl_text=0x7f08001c;
        public static final int rr_but=0x7f08001d;
        public static final int rr_share=0x7f08001e;
        public static final int rr_text=0x7f08001f;
        public static final int tx_text=0x7f080020;
        public static final int txwb_but=0x7f080021;
        public static final int txwb_share=0x7f080022;
        public static final int txwb_text=0x7f080023;
        public static final int wx_check=0x7f080024;
        public static final int wx_share=0x7f080025;
        public static final int wx_text=0x7f080026;
        public static final int shareview1=0x7f080027;
        public static final int closeshare=0x7f080028;
        public static final int sendshare=0x7f080029;
        public static final int share_edit=0x7f08002a;
        public static final int shareimage=0x7f08002b;
        public static final int closeimg=0x7f08002c;
        public static final int linearLayout1=0x7f08002d;
        public static final int editText3=0x7f08002e;
        public static final int editText1=0x7f08002f;
        public static final int editText2=0x7f080030;
        public static final int button3=0x7f080031;
        public static final int button2=0x7f080032;
        public static final int button1=0x7f080033;
        public static final int button4=0x7f080034;
    }
    public static final class layout {
        public static final int clinckweb=0x7f030000;
        public static final int main=0x7f030001;
        public static final int mainshare=0x7f030002;
        public static final int qwerty=0x7f030003;
        public static final int renren_status_publish=0x7f030004;
        public static final int share_mblog_view=0x7f030005;
        public static final int sharemain=0x7f030006;
        public static final int shareview=0x7f030007;
        public static final int subfeedback=0x7f030008;
        public static final int symbols=0x7f030009;
        public static final int weixin=0x7f03000a;
    }
    public static final class string {
        public static final int errcode_cancel=0x7f060018;
        public static final int errcode_deny=0x7f060019;
        public static final int errcode_success=0x7f06001a;
        public static final int errcode_unknown=0x7f060017;
        public static final int wx_noinstall=0x7f060015;
        public static final int wx_leavelow=0x7f060016;
        public static final int configtimeout=0x7f060014;
        public static final int configcancle=0x7f060013;
        public static final int confignot=0x7f060011;
        public static final int configok=0x7f060012;
        public static final int configfalse=0x7f06000b;
        public static final int response_result=0x7f06000f;
        public static final int title_activity_auth=0x7f060010;
        public static final int status_pub_button=0x7f06000e;
        public static final int renren_demo_status_hint=0x7f06000d;
        public static final int status_label=0x7f06000c;
        public static final int del_pic=0x7f06000a;
        public static final int send_failed=0x7f060009;
        public static final int send_sucess=0x7f060008;
        public static final int please_login=0x7f060007;
        public static final int attention=0x7f060000;
        public static final int ok=0x7f060002;
        public static final int delete_all=0x7f060001;
        public static final int cancel=0x7f060003;
        public static final int send=0x7f060004;
        public static final int close=0x7f060005;
        public static final int share_dialog_title=0x7f060006;
        public static final int app_name=0x7f06001d;
        public static final int hello=0x7f06001c;
        public static final int send_img=0x7f06001b;
        public static final int Title=0x7f06001f;
        public static final int info=0x7f06001e;
    }
    public static final class style {
        public static final int Theme_Title=0x7f070001;
        public static final int ContentOverlay=0x7f070000;
    }
}
