package com.raltadex.accentz3.dubbing.cooperation;

import com.raltadex.ycode.ui.VideoPlayerActivity;

/**
 * The player of a cooperative dubbing one was invited to: the clip with its roles, dubbed as a part of the
 * cooperation named by "dubbingCo_id".
 */
public class VideoPlayer2Activity extends VideoPlayerActivity {
}
