package com.aldaza.recring;

public final class R {
    public static final class attr {
        public static final int debug = 0x7f010000;
        public static final int adPosition = 0x7f010001;
        public static final int adInterval = 0x7f010002;
        public static final int adMeasure = 0x7f010003;
        public static final int adBannerAnimation = 0x7f010004;
    }
    public static final class drawable {
        public static final int darkgray = 0x7f020018;
        public static final int blue = 0x7f02001b;
        public static final int green = 0x7f02001a;
        public static final int white = 0x7f020019;
        public static final int huise = 0x7f02001c;
        public static final int baise = 0x7f02001d;
        public static final int huibai = 0x7f02001e;
        public static final int chengse = 0x7f02001f;
        public static final int black = 0x7f020021;
        public static final int whie = 0x7f020020;
        public static final int del = 0x7f020000;
        public static final int del_pressed = 0x7f020001;
        public static final int delb = 0x7f020002;
        public static final int icon = 0x7f020003;
        public static final int item = 0x7f020004;
        public static final int item_play_pressed = 0x7f020005;
        public static final int itemb = 0x7f020006;
        public static final int list_item_pressed = 0x7f020007;
        public static final int mainbg = 0x7f020008;
        public static final int muisc = 0x7f020009;
        public static final int play = 0x7f02000a;
        public static final int play_pressed = 0x7f02000b;
        public static final int playb = 0x7f02000c;
        public static final int playitem = 0x7f02000d;
        public static final int playitemb = 0x7f02000e;
        public static final int record = 0x7f02000f;
        public static final int record_pressed = 0x7f020010;
        public static final int recordb = 0x7f020011;
        public static final int rpbg = 0x7f020012;
        public static final int seekb = 0x7f020013;
        public static final int setting = 0x7f020014;
        public static final int setting_pressed = 0x7f020015;
        public static final int settingb = 0x7f020016;
        public static final int stop = 0x7f020017;
    }
    public static final class layout {
        public static final int rec_ring_song = 0x7f030000;
        public static final int rec_song_allmsg = 0x7f030001;
        public static final int seekbar = 0x7f030002;
        public static final int seekbar_style = 0x7f030003;
        public static final int thumb = 0x7f030004;
    }
    public static final class id {
        public static final int ad1 = 0x7f050000;
        public static final int rpaudioId = 0x7f050001;
        public static final int btnStart = 0x7f050002;
        public static final int btnPlay = 0x7f050003;
        public static final int seekbarId = 0x7f050004;
        public static final int songsTitleId = 0x7f050005;
        public static final int myRecRingSongsId = 0x7f050006;
        public static final int recSongAllMsgTv = 0x7f050007;
        public static final int rec_song_nameId = 0x7f050008;
        public static final int bar = 0x7f050009;
        public static final int currentTime = 0x7f05000a;
        public static final int progress = 0x7f05000b;
    }
    public static final class string {
        public static final int app_name = 0x7f040000;
        public static final int alert_dialog_two_buttons_title = 0x7f040001;
        public static final int alert_dialog_ok = 0x7f040002;
        public static final int alert_dialog_cancel = 0x7f040003;
        public static final int start_btn = 0x7f040004;
        public static final int stop_btn = 0x7f040005;
        public static final int Play_btn = 0x7f040006;
        public static final int Del_btn = 0x7f040007;
        public static final int Text_Stop = 0x7f040008;
        public static final int upload = 0x7f040009;
        public static final int audition = 0x7f04000a;
        public static final int no = 0x7f04000b;
        public static final int yes = 0x7f04000c;
        public static final int Tape_chao_time = 0x7f04000d;
        public static final int up = 0x7f04000e;
        public static final int rec_playWarningMsg = 0x7f04000f;
        public static final int recordWarningMsg = 0x7f040010;
        public static final int norecordvideo = 0x7f040011;
        public static final int upWarningMsg = 0x7f040012;
        public static final int songMinTime = 0x7f040013;
        public static final int str_err_nosd = 0x7f040014;
        public static final int str_del_msg = 0x7f040015;
        public static final int str_songstitle_msg = 0x7f040016;
        public static final int str_agosong_msg = 0x7f040017;
        public static final int uprecsname = 0x7f040018;
        public static final int test_listen_warring = 0x7f040019;
        public static final int testl_play_warring = 0x7f04001a;
        public static final int testl_Rec_warring = 0x7f04001b;
        public static final int Rec_testl_warring = 0x7f04001c;
    }
    public static final class styleable {
        /** Attributes that can be used with a com_madhouse_android_ads_AdView.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #com_madhouse_android_ads_AdView_adBannerAnimation com.madhouse.android.ads:adBannerAnimation}</code></td><td></td></tr>
           <tr><td><code>{@link #com_madhouse_android_ads_AdView_adInterval com.madhouse.android.ads:adInterval}</code></td><td></td></tr>
           <tr><td><code>{@link #com_madhouse_android_ads_AdView_adMeasure com.madhouse.android.ads:adMeasure}</code></td><td></td></tr>
           <tr><td><code>{@link #com_madhouse_android_ads_AdView_adPosition com.madhouse.android.ads:adPosition}</code></td><td></td></tr>
           <tr><td><code>{@link #com_madhouse_android_ads_AdView_debug com.madhouse.android.ads:debug}</code></td><td></td></tr>
           </table>
           @see #com_madhouse_android_ads_AdView_adBannerAnimation
           @see #com_madhouse_android_ads_AdView_adInterval
           @see #com_madhouse_android_ads_AdView_adMeasure
           @see #com_madhouse_android_ads_AdView_adPosition
           @see #com_madhouse_android_ads_AdView_debug
         */
        public static final int[] com_madhouse_android_ads_AdView = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004
        };
        /**
          <p>This symbol is the offset where the {@link com.aldaza.recring.R.attr#adBannerAnimation}
          attribute's value can be found in the {@link #com_madhouse_android_ads_AdView} array.
        */
        public static final int com_madhouse_android_ads_AdView_adBannerAnimation = 4;
        /**
          <p>This symbol is the offset where the {@link com.aldaza.recring.R.attr#adInterval}
          attribute's value can be found in the {@link #com_madhouse_android_ads_AdView} array.
        */
        public static final int com_madhouse_android_ads_AdView_adInterval = 2;
        /**
          <p>This symbol is the offset where the {@link com.aldaza.recring.R.attr#adMeasure}
          attribute's value can be found in the {@link #com_madhouse_android_ads_AdView} array.
        */
        public static final int com_madhouse_android_ads_AdView_adMeasure = 3;
        /**
          <p>This symbol is the offset where the {@link com.aldaza.recring.R.attr#adPosition}
          attribute's value can be found in the {@link #com_madhouse_android_ads_AdView} array.
        */
        public static final int com_madhouse_android_ads_AdView_adPosition = 1;
        /**
          <p>This symbol is the offset where the {@link com.aldaza.recring.R.attr#debug}
          attribute's value can be found in the {@link #com_madhouse_android_ads_AdView} array.
        */
        public static final int com_madhouse_android_ads_AdView_debug = 0;
    };
}
