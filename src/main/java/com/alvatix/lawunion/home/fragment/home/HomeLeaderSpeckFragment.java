package com.alvatix.lawunion.home.fragment.home;

/**
 * 领导讲话
 */
public class HomeLeaderSpeckFragment extends BaseHomeNewsFragment {
}
