package com.alvatix.lawunion.home.fragment.home;

/**
 * 大事记
 */
public class HomeChronicleEventsFragment extends BaseHomeNewsFragment {
}
