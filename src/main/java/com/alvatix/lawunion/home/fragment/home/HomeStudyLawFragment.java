/*
 * Adds nothing to BaseHomeNewsFragment, so all its behaviour comes from that base class.
 */
package com.alvatix.lawunion.home.fragment.home;

public class HomeStudyLawFragment extends BaseHomeNewsFragment {


}
