/*
 * Declares a fragment with an empty body, so all its behavior comes from BaseHomeNewsFragment.
 */
package com.alvatix.lawunion.home.fragment.home;

public class HomeAnnualReportLawFragment extends BaseHomeNewsFragment {
}
