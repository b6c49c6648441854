package s3;

import android.os.Bundle;

/** A navigation request: the action to follow and the arguments it carries. */
public interface H_2 {
    int getActionId();

    Bundle getArguments();
}
