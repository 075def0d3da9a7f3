// Stand-in for the native dictionary engine (no native library here): the article sink set with
// JNIEngine.setListener; it receives what every EngineCallback receives.
package com.evrivo.wrappers.engine;

public interface EngineListener extends EngineCallback {
}
