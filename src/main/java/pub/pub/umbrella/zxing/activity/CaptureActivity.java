/*
 * Screen that returns an umbrella code to its caller, either decoded from a QR code in the camera
 * preview or typed by hand. The camera is opened and bound to the preview surface in onResume and
 * released in onPause, so every visible period gets a fresh camera. Each preview frame goes to the
 * QR reader until one decodes. Both paths finish with RESULT_OK and an "identity" extra: "1" for a
 * scan, with the text under "result", and "2" for a typed code under "code".
 */
package pub.pub.umbrella.zxing.activity;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;

import pub.pub.umbrella.R;
import pub.pub.umbrella.ui.common.TitleActivity;

/**
 * 扫码开锁：解码相机预览中的二维码，或手动输入伞编号
 */
public class CaptureActivity extends TitleActivity implements Camera.PreviewCallback {
    private Camera camera;
    private EditText etCode;
    private final QRCodeReader reader = new QRCodeReader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        initBack();
        initTitle("扫码用伞");
        etCode = (EditText) findViewById(R.id.et_code);
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes input of only spaces count as empty, so it gets the toast instead
                // of a result.
                String code = etCode.getText().toString().trim();
                if (code.equals("")) {
                    showErrorToast("请输入伞编号");
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("identity", "2");
                    intent.putExtra("code", code);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        camera = Camera.open();
        try {
            camera.setPreviewDisplay(((SurfaceView) findViewById(R.id.sv_preview)).getHolder());
        } catch (IOException e) {
            e.printStackTrace();
        }
        camera.setPreviewCallback(this);
        camera.startPreview();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The callback is cleared before the preview stops and the camera is released, so
        // onPreviewFrame is not called for a released camera.
        camera.setPreviewCallback(null);
        camera.stopPreview();
        camera.release();
        camera = null;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        try {
            // The source reads the first width*height bytes of the frame as luminance over the
            // full frame, with no crop. For a 640×480 preview that is the first 307200 bytes. Each
            // frame that holds no code raises ReaderException and is skipped.
            Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(new PlanarYUVLuminanceSource(
                    data, size.width, size.height, 0, 0, size.width, size.height, false))));
            Intent intent = new Intent();
            intent.putExtra("identity", "1");
            intent.putExtra("result", result.getText());
            setResult(RESULT_OK, intent);
            finish();
        } catch (ReaderException e) {
            // 此帧中没有可识别的二维码，等待下一帧
        }
    }
}
