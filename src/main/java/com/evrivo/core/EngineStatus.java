package com.evrivo.core;

/**
 * Result of opening the session's dictionaries (InputController.open).
 */
public enum EngineStatus
{
    OK,
    NO_PRODUCT,
    NOT_FOUND,
    FAILED
}
