/*
 * Stand-in for the camera QR scanner library info.androidhive:barcode-reader, which no registry
 * here serves. It is NOT that library: it holds only the members this app calls, written from the
 * app's own callers. Instead of a camera preview it shows a text field and a "Scan" button; the
 * button hands the typed text to the host activity as a scanned Barcode.
 */
package info.androidhive.barcode;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.google.android.gms.vision.barcode.Barcode;

import java.util.List;

/**
 * Scanner fragment, embedded in a layout as
 * {@code <fragment android:name="info.androidhive.barcode.BarcodeReader" .../>}. The host activity
 * receives the results when it implements {@link BarcodeReaderListener}.
 */
public class BarcodeReader extends Fragment {

    /**
     * Receives the scan results. The host activity implements it.
     */
    public interface BarcodeReaderListener {
        void onScanned(Barcode barcode);

        void onScannedMultiple(List<Barcode> barcodes);

        void onBitmapScanned(SparseArray<Barcode> sparseArray);

        void onScanError(String errorMessage);

        void onCameraPermissionDenied();
    }

    private BarcodeReaderListener mListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BarcodeReaderListener) {
            mListener = (BarcodeReaderListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);

        final EditText et_scanned = new EditText(context);
        et_scanned.setHint("Scanned text");
        et_scanned.setSingleLine(true);
        layout.addView(et_scanned, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Button btn_scan = new Button(context);
        btn_scan.setText("Scan");
        btn_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onScanned(new Barcode(et_scanned.getText().toString()));
                }
            }
        });
        layout.addView(btn_scan, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Plays a short beep. Where the device has no audio output the tone cannot be created, and
     * nothing is played.
     */
    public void playBeep() {
        try {
            final ToneGenerator toneGenerator = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, 100);
            toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    toneGenerator.release();
                }
            }, 200);
        } catch (RuntimeException e) {
            // No audio on this device: scanning goes on without the beep.
        }
    }
}
