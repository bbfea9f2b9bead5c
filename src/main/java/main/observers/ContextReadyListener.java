package main.observers;

import android.content.Context;

import com.elvemex.audiorecorder.main.MainActivity;

public class ContextReadyListener implements c.a.d.b_2 {
    public final InjectableActivity owner;

    public ContextReadyListener(InjectableActivity injectableActivity) {
        owner = injectableActivity;
    }

    @Override
    public void a(Context context) {
        // The flag means that repeated context callbacks inject only once.
        if (!owner.injected) {
            owner.injected = true;
            ((ActivityInjector) owner.i()).inject((MainActivity) owner);
        }
    }
}
