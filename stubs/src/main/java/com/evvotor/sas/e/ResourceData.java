package com.evvotor.sas.e;

/**
 * Stand-in for the "sas" ad-exchange SDK's resource data (what fetchResourceData returns); the
 * stand-in reads none of its fields.
 */
public class ResourceData {
}
