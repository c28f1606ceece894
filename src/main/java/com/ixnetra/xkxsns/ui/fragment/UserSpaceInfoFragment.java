/*
 * Shows the sex, age, address and signature of one user, taken from a UserSpaceInfo passed in the
 * arguments under mData, once the fragment first becomes visible; an empty address or signature
 * shows the not-filled-out string.
 */
package com.ixnetra.xkxsns.ui.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.ixnetra.xkxsns.R;
import com.ixnetra.xkxsns.bean.UserSpaceInfo;

/**
 * 个人信息模块
 */
public class UserSpaceInfoFragment extends BaseFragment {

	@Bind(R.id.tv_sex)
	TextView tvSex;
	@Bind(R.id.tv_age)
	TextView tvAge;
	@Bind(R.id.tv_nation)
	TextView tvAddress;
	@Bind(R.id.tv_sign)
	TextView tvSign;

	private UserSpaceInfo userSpaceInfo;

	@Override
	public View createView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.fragment_userspace_info, null);
	}

	@Override
	public void onFirstVisible() {
        // Arguments must be set; when mData is absent the views keep their inflated content.
        userSpaceInfo = (UserSpaceInfo)getArguments().get("mData");
		if (userSpaceInfo != null) {
			// Only "1" shows the man string; any other value, null included, shows woman.
			tvSex.setText("1".equals(userSpaceInfo.sex) ? getString(R.string.man) : getString(R.string.woman));
			tvAge.setText(userSpaceInfo.age);
			StringBuilder sBuilder = new StringBuilder();
			// Province P with city C shows "P C"; a city without a province is dropped and the
			// not-filled-out text is shown instead.
			if(!TextUtils.isEmpty(userSpaceInfo.province)) {
				sBuilder.append(userSpaceInfo.province);
				if(!TextUtils.isEmpty(userSpaceInfo.city)) {
					sBuilder.append(" ");
					sBuilder.append(userSpaceInfo.city);
				}
			} else {
                sBuilder.append(getString(R.string.not_filled_out));
            }
			String sign = userSpaceInfo.sign;
			if(TextUtils.isEmpty(sign)){
				tvSign.setText(getString(R.string.not_filled_out));
			} else {
				tvSign.setText(sign);
			}
			tvAddress.setText(sBuilder.toString());
		}
	}

}
