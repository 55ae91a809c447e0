/*
 * Shows a searchable, sortable list of cloud-service folders and files, and lets the user rename
 * or delete an entry. `init` builds the sort popup, binds the views and then runs the first
 * search. Each search sends `searchText` and the sort type stored in the spinner's tag. A
 * non-empty result gets a header row added at index 0 and is drawn as rows of cells through a
 * nested `LayoutAdapter`. The rename and delete buttons fill the shared `popupWindow` field with a
 * dialog, and each successful request runs `searchReq` again to refresh the list.
 */
package com.alvatix.lawunion.service.activity.cloudservice;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.base.network.rxjava.rec.PageData;
import com.alvatix.base.adapter.LayoutAdapter;
import com.alvatix.base.adapter.recyclerview2.BaseViewHolder;
import com.alvatix.base.adapter.recyclerview2.SimpleRecycleViewAdapter;
import com.alvatix.base.listener.SingleOnClickListener;
import com.alvatix.base.popup.ListPopupWindow;
import com.alvatix.base.utils.DisplayUtils;
import com.alvatix.base.utils.text.Tip;
import com.alvatix.base.utils.view.DividerGridItemDecoration;
import com.alvatix.base.view.ListLinearLayout;
import com.alvatix.base.view.TitleView;
import com.alvatix.lawunion.R;
import com.alvatix.lawunion.base.ThemeTitleActivity;
import com.alvatix.lawunion.bean.data.ContentData;
import com.alvatix.lawunion.bean.http.MyProgressSubscribe;
import com.alvatix.lawunion.bean.json.RootDirectoryJSON;
import com.alvatix.lawunion.bean.req.RootDirectoryCompileReq;
import com.alvatix.lawunion.bean.req.RootDirectoryDeleteReq;
import com.alvatix.lawunion.bean.req.RootDirectorySearchReq;
import com.alvatix.lawunion.enums.LawUnionType;
import com.alvatix.lawunion.popup.CustomListPopupWindow;
import com.alvatix.network.lawunion.http.RxJavaHelper;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class RootDirectoryActivity extends ThemeTitleActivity {

	/**
	 * Handed to the adapter when it is created; the rename and delete dialogs index into this list
	 * by row position.
	 */
	private List<RootDirectoryJSON> contentList = new ArrayList<>();
	private SimpleRecycleViewAdapter<RootDirectoryJSON> contentAdapter;
	private RecyclerView rvContent;
	private EditText root_directory_edit_filename;
	private TextView root_directory_spinner;
	private TextView root_directory_search;
	/**
	 * Only the search button updates this, so choosing a sort option alone does not send a new
	 * request.
	 */
	private String searchText = "";
	@Override
	protected void init(TitleView titleView) {
		titleView.setTitle("云服务");

		// Order matters: `initData` creates `sortPop`, which the listeners in `initView` use, and
		// `initView` sets the spinner tag that `searchReq` casts to `Integer`.
		initData();
		initView();
		searchReq();
	}

	/**
	 * Four sort options with types 1 to 4; entry 0 is the default selection set in `initView`.
	 */
	private List<ContentData> sortList = new ArrayList<>(Arrays.asList(
			new ContentData(1, LawUnionType.getCloudServiceSortTypeName(1)),
			new ContentData(2, LawUnionType.getCloudServiceSortTypeName(2)),
			new ContentData(3, LawUnionType.getCloudServiceSortTypeName(3)),
			new ContentData(4, LawUnionType.getCloudServiceSortTypeName(4))
	));
	private CustomListPopupWindow sortPop;

	private void initData() {

		sortPop = new CustomListPopupWindow(mActivity, sortList);
		sortPop.setOnMenuItemClickListener(new ListPopupWindow.OnMenuItemClickListener<ContentData>() {
			@Override
			public void onMenuItemClick(ListPopupWindow window, View anchor, SimpleRecycleViewAdapter<ContentData> adapter, int position) {
				// Picking an option only updates the spinner's tag and label; the new sort type
				// takes effect on the next search.
				sortPop.dismiss();
				ContentData item = adapter.getItem(position);
				root_directory_spinner.setTag(item.type);
				root_directory_spinner.setText((String) item.tag);
			}
		});
	}
	public void initView() {
		rvContent = findViewById(R.id.root_directory_content);
		root_directory_edit_filename = findViewById(R.id.root_directory_edit_filename);
		root_directory_spinner = findViewById(R.id.root_directory_spinner);
		root_directory_search = findViewById(R.id.root_directory_search);
		// `true` means the size is in dip, so the hint is drawn at 13dip.
		AbsoluteSizeSpan spanSize = new AbsoluteSizeSpan(13, true);
		//搜索框
		hintSize(root_directory_edit_filename, "文件夹名称", spanSize);
		root_directory_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Trimmed, so a query of only spaces becomes an empty search.
				searchText = root_directory_edit_filename.getText().toString().trim();
				searchReq();
			}
		});

//		加载完成后，设置弹窗宽度
		root_directory_spinner.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// The listener removes itself so it runs once, after layout, when the spinner's
				// measured width is no longer 0; the popup is then made exactly as wide as the
				// spinner.
				root_directory_spinner.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				sortPop.setWidth(root_directory_spinner.getMeasuredWidth());
			}
		});

		root_directory_spinner.setOnClickListener(new SingleOnClickListener() {
			@Override
			public void onClickSub(View v) {
				sortPop.showAsDropDown(v);
			}
		});

		// Sets the default sort (type 1) before the first `searchReq`, which reads this tag.
		ContentData data = sortList.get(0);
		root_directory_spinner.setTag(data.type);
		root_directory_spinner.setText((String) data.tag);

		contentAdapter = createContentAdapter(contentList);
//		创建布局管理器
		LinearLayoutManager llManager = new LinearLayoutManager(mActivity);
		rvContent.setLayoutManager(llManager);

		// The same 1px value is passed as both spacing arguments of the divider decoration.
		int space = DisplayUtils.size2px(1, 1);
		DividerGridItemDecoration itemDecoration = new DividerGridItemDecoration(mActivity,
				R.drawable.divider_bg_v_1dp, R.drawable.divider_bg_v_1dp, space, space);
		rvContent.addItemDecoration(itemDecoration);
//		绑定适配器
		rvContent.setAdapter(contentAdapter);
	}

	/*
	 * 设置搜索框hint的文字大小
	 */
	public void hintSize(EditText editText, String hintText, AbsoluteSizeSpan absoluteSizeSpan) {
		// The span covers the whole hint string, from 0 to its length.
		SpannableString hint = new SpannableString(hintText);
		hint.setSpan(absoluteSizeSpan, 0, hint.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		editText.setHint(new SpannableString(hint));
	}

	/*
	 * 创建适配器
	 */
	private SimpleRecycleViewAdapter<RootDirectoryJSON> createContentAdapter(List<RootDirectoryJSON> dataLst) {
		// Each list row is one horizontal `ListLinearLayout` whose cells come from seven strings
		// built here.
		return new SimpleRecycleViewAdapter<RootDirectoryJSON>(mActivity, dataLst, R.layout.item_organize_system) {
			@Override
			public void BindData(BaseViewHolder holder, RootDirectoryJSON item, int position, @NonNull List<Object> payloads) {
				ListLinearLayout llList = holder.getView(R.id.layout_list);
				//文件预览
				String filepreview = "无预览";
				// Row 0 is the header row added by `searchReq`, so it gets the column label
				// instead of "无预览".
				if (position == 0) {
					filepreview = "预览图";
				}
				//操作
				String operation = item.getOperation();
				// An empty operation is swapped for the "--操作--" marker, which `convert` turns
				// into visible rename and delete buttons.
				if (TextUtils.isEmpty(operation)) {
					operation = "--操作--";
				}
				//创建时间和修改时间
				String formatCreate = "";
				String formatUpdate = "";
				// The header row is built with both times set to 1, which marks it to show labels
				// instead of formatted dates.
				if (item.getCreateTime() == 1 && item.getUpdateTime() == 1) {
					formatCreate = "创建时间";
					formatUpdate = "修改时间";
				} else {
					// `new Date(long)` reads the value as epoch milliseconds, and the format uses
					// the device's default time zone.
					SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
					formatCreate = dateFormat.format(new Date(item.getCreateTime()));
					formatUpdate = dateFormat.format(new Date(item.getUpdateTime()));
				}
				// Cell order: name, type, preview, department, created, updated, operation.
				llList.setAdapter(createLayoutAdapter(Arrays.asList(item.getFilename()
						, item.getFiletype(), filepreview, item.getBranchname(),
						formatCreate, formatUpdate, operation), position));
			}
		};
	}

	/*
	 * LayoutAdapter
	 */
	private LayoutAdapter<String> createLayoutAdapter(List<String> dataList, int pos) {
		// `pos` is the outer row index; `posi` is only this cell's index within the row.
		return new LayoutAdapter<String>(dataList, R.layout.item_root_directory) {
			@Override
			public void convert(View view, final int posi, String item) {
				TextView text = view.findViewById(R.id.root_directory_text);
				TextView rename = view.findViewById(R.id.root_directory_rename);
				TextView delete = view.findViewById(R.id.root_directory_delete);
				LinearLayout llmRename = view.findViewById(R.id.root_directory_linera);
				// For a normal row, the first six cells show text and hide the button layout,
				// while the seventh cell is the marker and hides its text so the buttons appear;
				// the header's "操作" cell stays plain text.
				if (item != null) {
					if (!(item.equals("--操作--"))) {
						text.setText(item);
						llmRename.setVisibility(View.GONE);
					} else {
						text.setVisibility(View.GONE);
					}
				} else {
					// A null cell value, for example a null filename from the JSON, shows a
					// placeholder and no buttons.
					text.setText("此处无数据");
					llmRename.setVisibility(View.GONE);
				}

				//重命名
				rename.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The dialog is built first, replacing `popupWindow`, and then shown
						// centered on the window.
						initmPopupWindowViewRename(pos);
						popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
					}
				});

				//删除
				delete.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						initmPopupWindowViewDelete(pos);
						popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
					}
				});
			}
		};
	}

	/**
	 * Shared by both dialogs; each button tap replaces it with a new window, so it always refers
	 * to the most recent dialog.
	 */
	private PopupWindow popupWindow;

	//创建重命名弹出框
	public void initmPopupWindowViewRename(int posi) {
		// Focusable and outside-touchable, so a tap outside or the back key closes it and runs the
		// dismiss listener.
		View customView = getLayoutInflater().inflate(R.layout.item_root_directory_rename, null, false);
		popupWindow = new PopupWindow(customView);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
		popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);

		//控件
		Button btn_close = customView.findViewById(R.id.root_directory_rename_btn_close);
		Button btn_submit = customView.findViewById(R.id.root_directory_rename_btn_submit);
		TextView rename_text_type = customView.findViewById(R.id.root_directory_rename_text_type);
		TextView rename_text_department = customView.findViewById(R.id.root_directory_rename_text_department);
		// Fields start with the row's current name, type and department.
		final EditText rename_edittext_filename = customView.findViewById(R.id.root_directory_rename_edittext_filename);

		//根据其他对应项填入默认数据
		rename_edittext_filename.setText(contentList.get(posi).getFilename());
		rename_text_type.setText(contentList.get(posi).getFiletype());
		rename_text_department.setText(contentList.get(posi).getBranchname());

		//关闭按钮
		btn_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				popupWindow.dismiss();
			}
		});

		//提交按钮
		btn_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//整理上传数据
				Integer fileId = contentList.get(posi).getId();
				String filename_s = rename_edittext_filename.getText().toString().trim();
				// On an empty name the method returns before dismissing, so the dialog stays open
				// for correction.
				if (TextUtils.isEmpty(filename_s)) {
					Tip.showShort("重命名文件名字不能为空！");
					return;
				}

				// Type is 0 only when the row's type text equals "文件"; any other text, such as
				// "文件夹", sends 1.
				Integer filetype = 0;
				if (!TextUtils.equals(contentList.get(posi).getFiletype(), "文件")) {
					filetype = 1;
				}
				Integer branchid = contentList.get(posi).getBranchid();

				// Dismissed right after the request is sent, so the list refresh comes later, from
				// the response callback.
				compileReq(fileId, filename_s, filetype, branchid);

				popupWindow.dismiss();
			}
		});

		// Dims the activity window while the dialog is open; the dismiss listener restores full
		// opacity, whichever way the dialog closes.
		bgAlpha(0.618f);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				bgAlpha(1f);
			}
		});
	}


	//创建删除弹出框
	public void initmPopupWindowViewDelete(int posi) {
		// Same window setup as the rename dialog, but holding a yes/no confirmation.
		View customView = getLayoutInflater().inflate(R.layout.item_root_dorectory_delete, null, false);
		popupWindow = new PopupWindow(customView);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
		popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);

		//控件
		TextView text_delete_yes = customView.findViewById(R.id.root_dorectory_text_yes);
		TextView text_delete_no = customView.findViewById(R.id.root_dorectory_text_no);

		//确定
		text_delete_yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The id is read from the row at position `posi` when the user confirms, not when
				// the dialog is built.
				Integer fileId = contentList.get(posi).getId();
				deleteReq(fileId);
				popupWindow.dismiss();
			}
		});

		//取消
		text_delete_no.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				popupWindow.dismiss();
			}
		});

		bgAlpha(0.618f);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				bgAlpha(1f);
			}
		});
	}

	//设置页面窗口透明度，弹出框显示时变暗
	private void bgAlpha(float f) {
		// The attributes must be set back on the window for the new alpha to apply.
		WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
		lp.alpha = f;
		mActivity.getWindow().setAttributes(lp);
	}

	public void searchReq() {
		// The sort type comes from the spinner tag, which the sort popup keeps in step with the
		// label shown.
		RootDirectorySearchReq req = new RootDirectorySearchReq(25,
				searchText, (Integer) root_directory_spinner.getTag());
		RxJavaHelper.getInstance().toSubscribe(req.init().reqRootDirectory(req.getRequestBody()),
				true, "请稍后...", this, ActivityEvent.DESTROY, new MyProgressSubscribe<PageData<List<RootDirectoryJSON>>>(mActivity) {
					@Override
					protected void onResponse(PageData<List<RootDirectoryJSON>> result) {
						// Only a non-empty result gets the header row, so an empty search shows no
						// column labels.
						if (result.getList().size() != 0) {
							// The local list shadows the `contentList` field; the header, with
							// times of 1 so `BindData` detects it, is added to the returned list
							// at index 0.
							List<RootDirectoryJSON> contentList = result.getList();
							contentList.add(0, new RootDirectoryJSON("文件名", "文件类型", "预览图", "所属部门",
									Long.valueOf(1), Long.valueOf(1), "操作"));

							contentAdapter.reloadListView(contentList, true);

						} else {
							// Clears the list and tells the user which query text returned
							// nothing.
							contentAdapter.reloadListView(result.getList(), true);
							Tip.showShort("未搜索到文件名为" + searchText + "的文件或文件夹");
						}
					}
				});
	}

	public void compileReq(Integer iId, String sName, Integer iType, Integer iBranch) {

		// Takes the id, new name, type (0 or 1) and department id chosen in the rename dialog.
		RootDirectoryCompileReq req = new RootDirectoryCompileReq(25, 2,
				iId, sName, iType, iBranch, 0);
		RxJavaHelper.getInstance().toSubscribe(req.init().reqRootDirectoryDelete(req.getRequestBody()),
				true, "请稍后...", this, ActivityEvent.DESTROY, new MyProgressSubscribe(mActivity) {
					@Override
					protected void onResponse(Object result) {
						// The success tip is followed by a fresh search with the current query and
						// sort, so the renamed entry is redrawn.
						Tip.showShort("修改成功");
						searchReq();
					}
				});
	}

	public void deleteReq(Integer iId) {
		// On success, `onResponse` shows a tip and searches again, so the deleted entry leaves the
		// list.
		RootDirectoryDeleteReq req = new RootDirectoryDeleteReq(25, iId, -1);
		RxJavaHelper.getInstance().toSubscribe(req.init().reqRootDirectoryDelete(req.getRequestBody()),
				true, "请稍后...", this, ActivityEvent.DESTROY, new MyProgressSubscribe(mActivity) {
					@Override
					protected void onResponse(Object result) {
						Tip.showShort("文件删除成功");
						searchReq();
					}
				});
	}

	@Override
	protected int getLayoutId() {
		// Supplies the layout that holds the search box, sort spinner and list views found in
		// `initView`.
		return R.layout.activity_root_directory;
	}
}
