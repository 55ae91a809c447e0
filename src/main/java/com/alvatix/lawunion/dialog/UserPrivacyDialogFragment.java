package com.alvatix.lawunion.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.alvatix.base.base.BaseWebViewActivity;
import com.alvatix.base.dialog.BaseDialogFragment;
import com.alvatix.base.listener.SingleOnClickListener;
import com.alvatix.base.utils.DisplayUtils;
import com.alvatix.base.utils.text.UserPrivateUtils;
import com.alvatix.lawunion.R;
import com.alvatix.lawunion.base.ThemeWebViewActivity;
import com.alvatix.lawunion.bean.data.Constants;

/**
 * 弹框Dialog
 */
public class UserPrivacyDialogFragment extends BaseDialogFragment {
    private TextView tvUserPrivacy;


    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setLayout((int) (new DisplayUtils().screenWidth() * .6), ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.dimAmount = 0.5f;
            window.setAttributes(lp);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        //设置样式
        setStyle(STYLE_NO_TITLE, R.style.MyDialog);
        View view = inflater.inflate(R.layout.dialog_user_privacy, null);

        initView(view);

        //用户隐私设置
        new UserPrivateUtils.Builder(null, tvUserPrivacy)
                .isUserPrivate(false)
                .underLine(true)
                .text(tvUserPrivacy.getText().toString())
                .clickTextArray(new String[]{"《用户协议和隐私声明政策》"})
                .clickTextColor(getResources().getColor(R.color.blue_16))
                .clickTextHighlightColor(getResources().getColor(R.color.black_66))
                .onClickableListener(new UserPrivateUtils.OnClickAbleListener() {
                    @Override
                    public void onClick(int position, String tag, @NonNull View view) {
                        new BaseWebViewActivity.Builder("http://www.society.example/test.html", "示例协会")
                                .isShowProgress(true)
                                .progressDrawable(R.drawable.progress_drawable_theme_web_view)
                                .build(getActivity(), ThemeWebViewActivity.class);
                    }
                })
                .build();

        //不可取消，点击Dialog外部不消失
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        //拦截返回键
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });

        return view;
    }

    private void initView(View view) {
        tvUserPrivacy = view.findViewById(R.id.tv_privacy_user);

        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        tvConfirm.setOnClickListener(onClickListener);
        view.findViewById(R.id.tv_cancel).setOnClickListener(onClickListener);

    }

    private SingleOnClickListener onClickListener = new SingleOnClickListener() {
        @Override
        public void onClickSub(View v) {
            switch (v.getId()) {
                case R.id.tv_cancel:
                    getActivity().finish();
                    break;
                case R.id.tv_confirm:
                    Constants.setFirstOpen(false);
                    dismiss();
                    break;
                default:
                    break;
            }
        }
    };
}
