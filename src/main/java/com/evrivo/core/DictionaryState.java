package com.evrivo.core;

public class DictionaryState
{
}
