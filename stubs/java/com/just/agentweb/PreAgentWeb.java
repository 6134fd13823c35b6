package com.just.agentweb;

/**
 * Stand-in for the WebView wrapper once it is ready to load.
 */
public class PreAgentWeb {
    public final AgentWeb agentWeb;
    public boolean isReady;

    public PreAgentWeb(AgentWeb agentWeb) {
        this.agentWeb = agentWeb;
    }

    public PreAgentWeb ready() {
        isReady = true;
        return this;
    }
}
