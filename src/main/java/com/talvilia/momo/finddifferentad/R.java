package com.talvilia.momo.finddifferentad;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
	public static final class attr {
	}
	public static final class drawable {
		public static final int a1=0x7f020000;
		public static final int a10=0x7f020001;
		public static final int a10a=0x7f020002;
		public static final int a11=0x7f020003;
		public static final int a11a=0x7f020004;
		public static final int a12=0x7f020005;
		public static final int a12a=0x7f020006;
		public static final int a13=0x7f020007;
		public static final int a13a=0x7f020008;
		public static final int a14=0x7f020009;
		public static final int a14a=0x7f02000a;
		public static final int a15=0x7f02000b;
		public static final int a15a=0x7f02000c;
		public static final int a16=0x7f02000d;
		public static final int a16a=0x7f02000e;
		public static final int a17=0x7f02000f;
		public static final int a17a=0x7f020010;
		public static final int a18=0x7f020011;
		public static final int a18a=0x7f020012;
		public static final int a19=0x7f020013;
		public static final int a19a=0x7f020014;
		public static final int a1a=0x7f020015;
		public static final int a2=0x7f020016;
		public static final int a20=0x7f020017;
		public static final int a20a=0x7f020018;
		public static final int a21=0x7f020019;
		public static final int a21a=0x7f02001a;
		public static final int a22=0x7f02001b;
		public static final int a22a=0x7f02001c;
		public static final int a23=0x7f02001d;
		public static final int a23a=0x7f02001e;
		public static final int a24=0x7f02001f;
		public static final int a24a=0x7f020020;
		public static final int a25=0x7f020021;
		public static final int a25a=0x7f020022;
		public static final int a26=0x7f020023;
		public static final int a26a=0x7f020024;
		public static final int a27=0x7f020025;
		public static final int a27a=0x7f020026;
		public static final int a28=0x7f020027;
		public static final int a28a=0x7f020028;
		public static final int a29=0x7f020029;
		public static final int a29a=0x7f02002a;
		public static final int a2a=0x7f02002b;
		public static final int a3=0x7f02002c;
		public static final int a30=0x7f02002d;
		public static final int a30a=0x7f02002e;
		public static final int a3a=0x7f02002f;
		public static final int a4=0x7f020030;
		public static final int a4a=0x7f020031;
		public static final int a5=0x7f020032;
		public static final int a5a=0x7f020033;
		public static final int a6=0x7f020034;
		public static final int a6a=0x7f020035;
		public static final int a7=0x7f020036;
		public static final int a7a=0x7f020037;
		public static final int a8=0x7f020038;
		public static final int a8a=0x7f020039;
		public static final int a9=0x7f02003a;
		public static final int a9a=0x7f02003b;
		public static final int bg=0x7f02003c;
		public static final int button_main_disabled=0x7f02003d;
		public static final int button_main_normal=0x7f02003e;
		public static final int button_main_pressed=0x7f02003f;
		public static final int button_main_selected=0x7f020040;
		public static final int button_sub=0x7f020041;
		public static final int button_sub_normal=0x7f020042;
		public static final int circle=0x7f020043;
		public static final int circle1=0x7f020044;
		public static final int clear=0x7f020045;
		public static final int gameover=0x7f020046;
		public static final int highscore=0x7f020047;
		public static final int ic_launcher=0x7f020048;
		public static final int iconadd=0x7f020049;
		public static final int iconaddgrey=0x7f02004a;
		public static final int iconbg=0x7f02004b;
		public static final int iconlevel=0x7f02004c;
		public static final int iconlevelgrey=0x7f02004d;
		public static final int icontip=0x7f02004e;
		public static final int icontipgrey=0x7f02004f;
		public static final int score=0x7f020050;
		public static final int sound=0x7f020051;
		public static final int sound_off=0x7f020052;
		public static final int sub_title=0x7f020053;
	}
	public static final class id {
		public static final int GalleryView=0x7f070000;
		public static final int adView=0x7f07000e;
		public static final int addtime=0x7f070009;
		public static final int adlayout=0x7f07000d;
		public static final int bloodBar=0x7f070003;
		public static final int bonusText=0x7f070007;
		public static final int closeimg=0x7f07000f;
		public static final int gameView=0x7f07000c;
		public static final int gametext=0x7f070011;
		public static final int helptext=0x7f070010;
		public static final int highscoretext=0x7f070013;
		public static final int img1=0x7f070001;
		public static final int img2=0x7f070002;
		public static final int level=0x7f07000a;
		public static final int menusavesd=0x7f070018;
		public static final int menusetwp=0x7f070017;
		public static final int scoreImg=0x7f070006;
		public static final int scoreText=0x7f07000b;
		public static final int scoretext=0x7f070012;
		public static final int scoretext1=0x7f070014;
		public static final int scoretext2=0x7f070015;
		public static final int scoretext3=0x7f070016;
		public static final int sound=0x7f070005;
		public static final int toolbar=0x7f070004;
		public static final int tip=0x7f070008;
	}
	public static final class layout {
		public static final int contentview=0x7f030000;
		public static final int diffactivity=0x7f030001;
		public static final int faildialog=0x7f030002;
		public static final int failview=0x7f030003;
		public static final int main=0x7f030004;
		public static final int scoreview=0x7f030005;
	}
	public static final class menu {
		public static final int appmenu=0x7f060000;
	}
	public static final class raw {
		public static final int snd_btn=0x7f040000;
		public static final int snd_gamefinish=0x7f040001;
		public static final int snd_gameover=0x7f040002;
		public static final int snd_praisement=0x7f040003;
		public static final int snd_right=0x7f040004;
		public static final int snd_stage=0x7f040005;
		public static final int snd_timebarload=0x7f040006;
		public static final int snd_timesup=0x7f040007;
		public static final int snd_win=0x7f040008;
		public static final int snd_wrong=0x7f040009;
	}
	public static final class string {
		public static final int addhelp=0x7f05000d;
		public static final int app_name=0x7f050000;
		public static final int back=0x7f050006;
		public static final int bonusp=0x7f05000e;
		public static final int cancel=0x7f050003;
		public static final int ensure=0x7f050004;
		public static final int exit=0x7f050012;
		public static final int gameover=0x7f050010;
		public static final int help=0x7f050008;
		public static final int helpcontent=0x7f05000a;
		public static final int highscore=0x7f050011;
		public static final int levelhelp=0x7f05000b;
		public static final int menu=0x7f050005;
		public static final int menu_savetosd=0x7f050015;
		public static final int menu_settowallpaper=0x7f050013;
		public static final int nosd=0x7f050016;
		public static final int pause=0x7f050007;
		public static final int playagain=0x7f05000f;
		public static final int rateus=0x7f050001;
		public static final int rateuscontent=0x7f050002;
		public static final int saveok=0x7f050017;
		public static final int sureexit=0x7f050009;
		public static final int tiphelp=0x7f05000c;
		public static final int wpsuccess=0x7f050014;
	}
}
