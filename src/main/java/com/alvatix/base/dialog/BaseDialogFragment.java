package com.alvatix.base.dialog;

import android.support.v4.app.DialogFragment;

/**
 * 基础DialogFragment, 子类自行创建布局
 */
public class BaseDialogFragment extends DialogFragment {
}
