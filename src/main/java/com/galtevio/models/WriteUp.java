package com.galtevio.models;

/**
 * The "write_up" object of MPHelpScreen. Nothing reads its content.
 */
public class WriteUp{
}
