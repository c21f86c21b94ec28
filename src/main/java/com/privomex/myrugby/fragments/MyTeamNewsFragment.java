/*
 * Support-library fragment with no members, so it keeps every inherited default.
 */
package com.privomex.myrugby.fragments;

import android.support.v4.app.Fragment;

public class MyTeamNewsFragment extends Fragment {
}
