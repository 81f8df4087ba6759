/*
 * Player view whose three constructors all funnel into the BasePlayer constructor, passing null
 * attributes and a zero default style when these are omitted. getLayoutID returns the layout
 * resource id for this player.
 */
package com.tiktok.STREAM.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.eastern.harry.authenticity.R;
import com.tiktok.STREAM.base.BasePlayer;
import com.tiktok.STREAM.controller.PlayerController;

/**
 * Ties BasePlayer to PlayerController as its controller type.
 */
public class VideoView extends BasePlayer<PlayerController> {

    public VideoView(@NonNull Context context) {
        this(context, null);
    }

    public VideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public int getLayoutID() {
        return R.layout.apple_layout_content_layout;
    }

}
