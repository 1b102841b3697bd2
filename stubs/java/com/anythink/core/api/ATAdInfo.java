// Stand-in for TopOn's ad info (an ad service, not rebuilt).
package com.anythink.core.api;

public class ATAdInfo {
}
