/*
 * Checks the storage write and phone state permissions together.
 */
package com.ixbetro.shell.listener.impl;

import android.Manifest;

import com.ixbetro.shell.IxbetroHelper;
import com.ixbetro.shell.listener.IToCallListener;
import com.ixbetro.shell.utils.PermissionUtil;

/**
 * "true" when the permissions ToShell_RequestPermission asks for are granted, else "false".
 */
public class ToCheckPermissionListener implements IToCallListener {
	@Override
	public String toCall(String value) {
		// Both must be granted. If storage is denied, && skips the phone state check.
		boolean granted = PermissionUtil.checkPermission(IxbetroHelper.getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
				&& PermissionUtil.checkPermission(IxbetroHelper.getActivity(), Manifest.permission.READ_PHONE_STATE);
		// String.valueOf gives exactly "true" or "false".
		return String.valueOf(granted);
	}
}
