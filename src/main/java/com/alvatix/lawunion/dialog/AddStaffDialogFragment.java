/*
 * Shows a centred dialog with seven text fields for entering a staff member. On submit, it checks
 * the required fields and any mobile number, then hands the caller a built
 * OrganizeBuildReportStaffJSON through AddStaffListener. Callers set the listener with
 * setAddStaffListener before showing the dialog. Closing, or submitting without a listener,
 * produces no result.
 */
package com.alvatix.lawunion.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

import com.alvatix.base.bean.RegularUtils;
import com.alvatix.base.dialog.BaseDialogFragment;
import com.alvatix.base.listener.SingleOnClickListener;
import com.alvatix.base.utils.DisplayUtils;
import com.alvatix.base.utils.text.StringUtils;
import com.alvatix.base.utils.text.Tip;
import com.alvatix.lawunion.R;
import com.alvatix.lawunion.bean.json.OrganizeBuildReportStaffJSON;

public class AddStaffDialogFragment extends BaseDialogFragment {

    private EditText etSort, etJob, etName;
    private EditText etPhone, etMobile, etLevel;
    private EditText etOtherJob;

    /**
     * One listener serves both buttons and branches on the clicked view id.
     */
    private SingleOnClickListener onClickListener = new SingleOnClickListener() {
        @Override
        public void onClickSub(View view) {
            switch (view.getId()) {
                case R.id.tv_close:
                    dismiss();
                    break;
                case R.id.tv_submit:
                    String sort = etSort.getText().toString().trim();
                    String job = etJob.getText().toString().trim();
                    String name = etName.getText().toString().trim();
                    String phone = etPhone.getText().toString().trim();
                    String mobile = etMobile.getText().toString().trim();
                    String level = etLevel.getText().toString().trim();
                    String otherJob = etOtherJob.getText().toString().trim();

                    // Sort, job, name and level are checked together. Phone, mobile and other job
                    // may be left blank.
                    if (!StringUtils.isNotEmpty(sort, job, name, level)) {
                        Tip.showShort("基本数据未填写完整");
                        return;
                    }

                    // A blank mobile number is accepted. Any non-blank value must pass
                    // RegularUtils.isMobile before anything is sent.
                    if (!TextUtils.isEmpty(mobile)) {
                        if (!RegularUtils.isMobile(mobile)) {
                            Tip.showShort("请填写正确的手机号");
                            return;
                        }
                    }
                    // With no listener set, the entered data is discarded but the dialog still
                    // closes.
                    if (listener != null) {
                        // Integer.valueOf parses sort in base 10, so "3" gives 3. Text that is not
                        // an integer throws NumberFormatException at this point.
                        listener.onConfirm(new OrganizeBuildReportStaffJSON(
                                Integer.valueOf(sort), job, name, phone, mobile, level, otherJob
                        ));
                    }
                    // Runs after the callback, so the listener sees the data while the dialog is
                    // still attached.
                    dismiss();

                    break;
            }
        }
    };

    /**
     * 宽高设置
     */
    @Override
    public void onStart() {
        super.onStart();
        // The window can be null, for example before a dialog exists, so sizing is skipped in that
        // case.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);

            double screenWidth = new DisplayUtils().screenWidth();
            // The dialog is 90% of the screen width, so a 1080-pixel screen gives 972. That same
            // value is used for the height, which makes the dialog square.
            int width = (int) (screenWidth * 0.9);
            window.setLayout(width, width);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent drops the root's layout_ size attributes, which is why the
        // size is set in onStart instead.
        View view = inflater.inflate(R.layout.dialog_add_staff, null);

        etSort = view.findViewById(R.id.tv_sort);
        etJob = view.findViewById(R.id.tv_job);
        etName = view.findViewById(R.id.tv_name);
        etPhone = view.findViewById(R.id.tv_phone);
        etMobile = view.findViewById(R.id.tv_mobile);
        etLevel = view.findViewById(R.id.tv_level);
        etOtherJob = view.findViewById(R.id.tv_other_job);

        view.findViewById(R.id.tv_close).setOnClickListener(onClickListener);
        view.findViewById(R.id.tv_submit).setOnClickListener(onClickListener);
        return view;
    }


    private AddStaffListener listener;

    /**
     * Returns this so the call can be chained while building the dialog.
     */
    public AddStaffDialogFragment setAddStaffListener(AddStaffListener listener) {
        this.listener = listener;
        return this;
    }

    public interface AddStaffListener {

        /**
         * Called at most once per dialog, only after validation passes and just before dismiss.
         */
        void onConfirm(OrganizeBuildReportStaffJSON staffJSON);
    }

}
