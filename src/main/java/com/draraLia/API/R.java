package com.draraLia.API;

public final class R {

	public static final class anim {
		public static final int push_bottom_in = 0x7f01001e;
	}

	public static final class attr {
		public static final int background_color = 0x7f030036;
		public static final int border_color = 0x7f03003f;
		public static final int border_width = 0x7f030040;
		public static final int text = 0x7f0301ab;
		public static final int text_color = 0x7f0301c8;
		public static final int text_size = 0x7f0301c9;
	}

	public static final class color {
		public static final int about_gray = 0x7f050018;
		public static final int black = 0x7f050026;
		public static final int translucent = 0x7f0500fb;
		public static final int transparent = 0x7f0500fc;
	}

	public static final class drawable {
		public static final int app_icon = 0x7f07006c;
		public static final int bg_guanggao_vigame = 0x7f070079;
		public static final int vigame_api_native_close = 0x7f070233;
		public static final int vigame_circle_view = 0x7f070235;
		public static final int vigame_fullscreen_video_text_background_blue = 0x7f070236;
		public static final int vigame_fullscreen_video_text_background_gray = 0x7f070237;
		public static final int vigame_video_back = 0x7f07023a;
		public static final int vigame_video_close = 0x7f07023b;
		public static final int vigame_volume_off = 0x7f07023c;
		public static final int vigame_volume_off_pre = 0x7f07023d;
		public static final int vigame_volume_on = 0x7f07023e;
		public static final int vigame_volume_on_pre = 0x7f07023f;
		public static final int wbweb_draw_back = 0x7f070255;
		public static final int wbweb_draw_close = 0x7f070256;
	}

	public static final class id {
		public static final int countDownView = 0x7f080089;
		public static final int fl_Notch = 0x7f0800a8;
		public static final int img_back = 0x7f0800bc;
		public static final int img_big = 0x7f0800bd;
		public static final int img_close = 0x7f0800bf;
		public static final int img_icon = 0x7f0800c0;
		public static final int img_log = 0x7f0800c3;
		public static final int img_logo = 0x7f0800c4;
		public static final int ll_headline = 0x7f0801a8;
		public static final int media_container = 0x7f0801ae;
		public static final int native_ad_container = 0x7f080203;
		public static final int plaque_linear_head = 0x7f080223;
		public static final int rl_plaque_container = 0x7f080235;
		public static final int tvProgress = 0x7f080343;
		public static final int tv_btn = 0x7f080347;
		public static final int tv_desc = 0x7f08034a;
		public static final int tv_skip = 0x7f080354;
		public static final int tv_tittle = 0x7f080356;
		public static final int videoView = 0x7f08035f;
		public static final int vigame_bottom_layout = 0x7f080363;
		public static final int vigame_circle_progress = 0x7f080364;
		public static final int vigame_img_back = 0x7f080365;
		public static final int vigame_img_close_voice = 0x7f080366;
		public static final int vigame_tv_close = 0x7f08036f;
		public static final int vigame_video_play_layout = 0x7f080370;
		public static final int vigame_video_player = 0x7f080371;
		public static final int vigame_video_root_layout = 0x7f080372;
		public static final int vigame_web_layout = 0x7f080373;
		public static final int vigame_webview = 0x7f080374;
		public static final int voice_selector = 0x7f080376;
		public static final int webViewContainer = 0x7f080383;
	}

	public static final class layout {
		public static final int activity_vigame_api = 0x7f0b0020;
		public static final int vigame_fullscreen_layout = 0x7f0b014b;
		public static final int vigame_native_banner_layout = 0x7f0b014c;
		public static final int vigame_native_plaque_layout = 0x7f0b014d;
		public static final int vigame_native_plaque_video_layout = 0x7f0b014e;
		public static final int vigame_native_reward_video_layout = 0x7f0b014f;
		public static final int vigame_video_layout = 0x7f0b0151;
		public static final int wb_web_draw_layout = 0x7f0b0157;
	}

	public static final class string {
		public static final int ijkplayer_dummy = 0x7f0d0053;
		public static final int vigame_ad = 0x7f0d00fa;
		public static final int vigame_download_finished = 0x7f0d00fb;
		public static final int vigame_download_prgress = 0x7f0d00fc;
		public static final int vigame_downloading = 0x7f0d00fd;
		public static final int vigame_downloading_app = 0x7f0d00fe;
		public static final int vigame_downloadstart = 0x7f0d00ff;
		public static final int vigame_skip = 0x7f0d0103;
		public static final int vigame_skip_5s = 0x7f0d0104;
	}

	public static final class style {
		public static final int APINativeDialog = 0x7f0e0000;
		public static final int Dialog_Translucent_NoTitle = 0x7f0e00d3;
		public static final int wbDrawThem = 0x7f0e0226;
	}

	public static final class styleable {
		public static final int ApiCountDownView_background_color = 0;
		public static final int ApiCountDownView_border_color = 1;
		public static final int ApiCountDownView_border_width = 2;
		public static final int ApiCountDownView_text = 3;
		public static final int ApiCountDownView_text_color = 4;
		public static final int ApiCountDownView_text_size = 5;
		public static final int[] ApiCountDownView = { 0x7f030036, 0x7f03003f, 0x7f030040, 0x7f0301ab, 0x7f0301c8, 0x7f0301c9 };
	}

	public static final class xml {
		public static final int vigame_file_path = 0x7f100007;
	}
}
