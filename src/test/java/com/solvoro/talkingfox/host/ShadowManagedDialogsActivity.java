/*
 * Replaces ShadowActivity's managed-dialog methods with calls to Activity's real code through
 * Robolectric's reflector. It also reads a managed dialog back by id from Activity's private
 * fields. getDialogById therefore returns the dialog the framework itself created for showDialog,
 * or null when none is kept for that id.
 */
package com.solvoro.talkingfox.host;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.SparseArray;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Host shadow (robolectric.properties): lets Activity's managed dialogs work as on a device.
 * Robolectric's ShadowActivity builds them with onCreateDialog(id), dropping the args, and its
 * removeDialog leaves the dialog on screen; here the framework's own code runs.
 */
@Implements(Activity.class)
public class ShadowManagedDialogsActivity extends ShadowActivity {
	@RealObject
	private Activity activity;

	/**
	 * Methods marked Direct run Activity's own implementation and skip the shadow, so the
	 * overrides below don't call themselves.
	 */
	@ForType(Activity.class)
	interface ActivityDirect {
		@Direct
		boolean showDialog(int id, Bundle args);

		@Direct
		void dismissDialog(int id);

		@Direct
		void removeDialog(int id);
	}

	@Implementation
	@Override
	protected boolean showDialog(int id, Bundle args) {
		return reflector(ActivityDirect.class, activity).showDialog(id, args);
	}

	@Implementation
	@Override
	protected void dismissDialog(int id) {
		reflector(ActivityDirect.class, activity).dismissDialog(id);
	}

	@Implementation
	@Override
	protected void removeDialog(int id) {
		reflector(ActivityDirect.class, activity).removeDialog(id);
	}

	@Override
	public Dialog getDialogById(int id) {
		try {
			java.lang.reflect.Field field = Activity.class.getDeclaredField("mManagedDialogs");
			field.setAccessible(true);
			SparseArray<?> dialogs = (SparseArray<?>) field.get(activity);
			// A null array and a missing entry both mean there is no dialog for the id.
			Object managed = dialogs == null ? null : dialogs.get(id);
			if (managed == null) {
				return null;
			}
			java.lang.reflect.Field dialog = managed.getClass().getDeclaredField("mDialog");
			dialog.setAccessible(true);
			return (Dialog) dialog.get(managed);
		} catch (ReflectiveOperationException e) {
			// A missing field is raised as a failure instead of being returned as no dialog.
			throw new IllegalStateException(e);
		}
	}
}
