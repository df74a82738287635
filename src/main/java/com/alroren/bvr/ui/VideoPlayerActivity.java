package com.alroren.bvr.ui;

import androidx.appcompat.app.AppCompatActivity;

/** Interim (ads helper): only what BaseFragment needs until studio's VideoPlayerActivity is on main. */
public class VideoPlayerActivity extends AppCompatActivity {
}
