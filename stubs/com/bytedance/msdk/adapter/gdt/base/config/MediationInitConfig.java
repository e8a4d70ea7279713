// Stand-in for the ad mediation SDK's init config.
package com.bytedance.msdk.adapter.gdt.base.config;

public class MediationInitConfig {
}
