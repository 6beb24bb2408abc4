/*
 * Builds alert, confirm and single-choice dialogs. Confirm and select answers go back to the page
 * as Scripts templates filled with String.format and passed to WebActivity.loadUrl. All view work
 * sits inside runOnUiThread, which runs at once on the UI thread and posts from any other thread.
 */
package ua.in.nexus.webapp.Utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ua.in.nexus.webapp.Scripts;
import ua.in.nexus.webapp.WebActivity;

/**
 * Native dialogs for the screens and for the page. The page's calls come off the UI thread, so
 * each dialog is shown on the activity's UI thread.
 */
public final class DialogHelper {

	private DialogHelper() {
	}

	public static void showAlert(final String message, final Activity activity) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				// A null listener on OK just closes the dialog.
				new AlertDialog.Builder(activity).setMessage(message)
						.setPositiveButton(android.R.string.ok, null).show();
			}
		});
	}

	/** OK answers the page with Scripts.CONFIRMED for the element; Cancel answers nothing. */
	public static void showConfirm(final String message, final String elementId,
			final WebActivity activity) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				new AlertDialog.Builder(activity).setMessage(message)
						.setNegativeButton(android.R.string.cancel, null)
						.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// Example: elementId "#comment-3" loads
								// String.format(Scripts.CONFIRMED, "#comment-3").
								activity.loadUrl(String.format(Scripts.CONFIRMED, elementId));
							}
						}).show();
			}
		});
	}

	/**
	 * Shows a page's select as a native list. params is JSON: {"id": select id, "options":
	 * [{"id": option value, "value": shown text}, ...]}; the pick answers the page with
	 * Scripts.SET_SELECT_OPT.
	 */
	public static void showSelect(String params, final WebActivity activity) throws JSONException {
		// Parsing runs on the calling thread before anything is posted, so bad JSON or a missing
		// "id" or "options" throws JSONException to the caller and no dialog appears.
		JSONObject select = new JSONObject(params);
		final String selectId = select.getString("id");
		JSONArray options = select.getJSONArray("options");
		// values and texts share indexes: a tap on row i sends values[i] and texts[i].
		final String[] values = new String[options.length()];
		final String[] texts = new String[options.length()];
		for (int i = 0; i < values.length; i++) {
			values[i] = options.getJSONObject(i).getString("id");
			texts[i] = options.getJSONObject(i).getString("value");
		}
		activity.runOnUiThread(new Runnable() {
			public void run() {
				// Checked item -1 leaves nothing preselected; closing the list without a pick
				// answers the page nothing.
				new AlertDialog.Builder(activity).setSingleChoiceItems(texts, -1,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								// Example: select "country" with options ua/Ukraine and pl/Poland;
								// tapping the second sends "country", "pl" and "Poland".
								activity.loadUrl(String.format(Scripts.SET_SELECT_OPT, selectId,
										values[which], texts[which]));
							}
						}).show();
			}
		});
	}
}
