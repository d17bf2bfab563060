// Stand-in for EasyPermissions 2.x (pub.devrel.easypermissions.AppSettingsDialog): a dialog that leads to the app's
// system settings screen.
package pub.devrel.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class AppSettingsDialog {

    private static final int DEFAULT_SETTINGS_REQ_CODE = 16061;

    private final Builder builder;

    private AppSettingsDialog(Builder builder) {
        this.builder = builder;
    }

    /**
     * The library shows this dialog through its own holder activity, which reports back to the
     * host's onActivityResult on either button; here cancelling reports nothing, and no title is
     * shown.
     */
    public void show() {
        final Activity host = builder.host;
        new AlertDialog.Builder(host)
                .setMessage(builder.rationale)
                .setCancelable(false)
                .setPositiveButton(builder.positiveButton, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", host.getPackageName(), null));
                        host.startActivityForResult(intent, DEFAULT_SETTINGS_REQ_CODE);
                    }
                })
                .setNegativeButton(builder.negativeButton, null)
                .show();
    }

    public static class Builder {
        private final Activity host;
        private String rationale;
        private int positiveButton = android.R.string.ok;
        private int negativeButton = android.R.string.cancel;

        public Builder(Activity activity) {
            host = activity;
        }

        public Builder setRationale(String rationale) {
            this.rationale = rationale;
            return this;
        }

        public Builder setPositiveButton(int textId) {
            positiveButton = textId;
            return this;
        }

        public Builder setNegativeButton(int textId) {
            negativeButton = textId;
            return this;
        }

        public AppSettingsDialog build() {
            return new AppSettingsDialog(this);
        }
    }
}
