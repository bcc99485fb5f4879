package kr.go.ixnedex.m;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int bg_footer=0x7f020000;
        public static final int bg_footer_on=0x7f020001;
        public static final int bg_footer_selector=0x7f020002;
        public static final int bg_main_search=0x7f020003;
        public static final int bg_main_top=0x7f020004;
        public static final int bg_top=0x7f020005;
        public static final int btn_bak=0x7f020006;
        public static final int btn_bak_120704=0x7f020007;
        public static final int btn_footer_1=0x7f020008;
        public static final int btn_footer_1_on=0x7f020009;
        public static final int btn_footer_1_selector=0x7f02000a;
        public static final int btn_footer_2=0x7f02000b;
        public static final int btn_footer_2_on=0x7f02000c;
        public static final int btn_footer_2_selector=0x7f02000d;
        public static final int btn_footer_3=0x7f02000e;
        public static final int btn_footer_3_on=0x7f02000f;
        public static final int btn_footer_3_selector=0x7f020010;
        public static final int btn_footer_4=0x7f020011;
        public static final int btn_footer_4_on=0x7f020012;
        public static final int btn_footer_4_selector=0x7f020013;
        public static final int btn_main_search=0x7f020014;
        public static final int btn_sitemap=0x7f020015;
        public static final int btn_sitemap_120704=0x7f020016;
        public static final int ixnedex_launcher=0x7f020017;
        public static final int ic_launcher=0x7f020018;
        public static final int intro=0x7f020019;
        public static final int logo=0x7f02001a;
        public static final int logo_120703=0x7f02001b;
        public static final int logo_main=0x7f02001c;
        public static final int logo_main_120704=0x7f02001d;
        public static final int logo_main_120717=0x7f02001e;
        public static final int splash=0x7f02001f;
    }
    public static final class id {
        public static final int btn_all_page=0x7f060002;
        public static final int btn_home=0x7f060006;
        public static final int btn_main_all_page=0x7f060003;
        public static final int btn_prev_page=0x7f060001;
        public static final int btn_pushList=0x7f060008;
        public static final int btn_search=0x7f060005;
        public static final int btn_search_school=0x7f060007;
        public static final int btn_setup=0x7f060009;
        public static final int img_home=0x7f060000;
        public static final int search_text=0x7f060004;
    }
    public static final class layout {
        public static final int inc_content_head=0x7f030000;
        public static final int inc_main_head=0x7f030001;
        public static final int inc_menu=0x7f030002;
        public static final int main=0x7f030003;
    }
    public static final class string {
        public static final int app_name=0x7f050001;
        public static final int btn_cancel=0x7f050005;
        public static final int btn_system_end=0x7f050004;
        public static final int hello=0x7f050000;
        public static final int label_alert=0x7f050003;
        public static final int msg_confirm_system_end=0x7f050002;
    }
    public static final class xml {
        public static final int cordova=0x7f040000;
        public static final int plugins=0x7f040001;
    }
}
