package com.alroren.bvr.ui;

import androidx.appcompat.app.AppCompatActivity;

/** Interim (ads helper): only what BaseFragment needs until billing's PremiumActivity is on main. */
public class PremiumActivity extends AppCompatActivity {
}
