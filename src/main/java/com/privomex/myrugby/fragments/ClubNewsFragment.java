/*
 * Declares a support-library Fragment with no layout or behaviour of its own.
 */
package com.privomex.myrugby.fragments;

import android.support.v4.app.Fragment;

public class ClubNewsFragment extends Fragment {

}
