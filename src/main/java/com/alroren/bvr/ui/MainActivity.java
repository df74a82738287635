package com.alroren.bvr.ui;

import androidx.appcompat.app.AppCompatActivity;

/** Interim (ads helper): only what BaseFragment needs until core's MainActivity is on main. */
public class MainActivity extends AppCompatActivity {
}
