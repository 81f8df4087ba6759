/*
 * Fluent holder for an ad's position, code and type, used by bindExpressAd to render an express ad
 * and report its events through the AdReporter singleton. The listener reads the current field
 * values each time an event fires, not when it is attached. So the with* setters must run before
 * the ad shows or fails to render, or the reports carry null fields.
 */
package ad.manager;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

public class AdBindingBuilder {
    public String position;
    public String code;
    public String type;

    /**
     * A null ad is ignored: nothing is rendered and no listener is attached.
     */
    public void bindExpressAd(TTNativeExpressAd ttNativeExpressAd) {
        if (ttNativeExpressAd != null) {
            ttNativeExpressAd.render();
            ttNativeExpressAd.setExpressInteractionListener(
                    new TTNativeExpressAd.ExpressAdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int adType) {
                        }

                        @Override
                        public void onAdShow(View view, int adType) {
                            // Reports a show event with source "1" and the builder's current
                            // position, type and code.
                            AdReporter.getInstance().reportAdShow("1", position, type, code);
                        }

                        @Override
                        public void onRenderFail(View view, String msg, int errorCode) {
                            // The integer render error code is turned into a string for the
                            // report, and msg goes in the action slot.
                            AdReporter.getInstance().reportAdResult("1", position, type, code, errorCode + "", msg);
                        }

                        @Override
                        public void onRenderSuccess(View view, float width, float height) {
                        }
                    }
            );
        }
    }

    public AdBindingBuilder withType(String type) {
        this.type = type;
        return this;
    }

    public AdBindingBuilder withPosition(String position) {
        this.position = position;
        return this;
    }

    public AdBindingBuilder withCode(String code) {
        this.code = code;
        return this;
    }
}
