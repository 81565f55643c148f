/*
 * Common base for the fragments here, giving them RoboGuice injection through RoboFragment.
 */
package com.valtevia.wuliuseller.fragment.Common;

import roboguice.fragment.RoboFragment;

public class BaseFragment extends RoboFragment {
}
