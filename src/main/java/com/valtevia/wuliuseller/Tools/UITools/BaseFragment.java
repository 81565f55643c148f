package com.valtevia.wuliuseller.Tools.UITools;

import roboguice.fragment.RoboFragment;

/**
 * 直接继承自roboguice包下的RoboFragment
 */
public class BaseFragment extends RoboFragment {
}
