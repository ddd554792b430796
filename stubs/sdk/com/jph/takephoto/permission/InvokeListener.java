// Stand-in for the TakePhoto library (com.jph.takephoto) interface InvokeListener: asked by
// TakePhotoInvocationHandler before a pick runs; WAIT stops the pick.
package com.jph.takephoto.permission;

import com.jph.takephoto.model.InvokeParam;

public interface InvokeListener {
    PermissionManager.TPermissionType invoke(InvokeParam invokeParam);
}
