package com.ixdeto.liteflow.core;

import com.ixdeto.liteflow.entity.data.DefaultSlot;
import com.ixdeto.liteflow.parser.ClassXmlFlowParser;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.xml.parsers.DocumentBuilderFactory;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Stand-in for the maker's flow engine: runs the chains of a flow XML
 * (&lt;flow&gt;&lt;chain name="c"&gt;&lt;then value="a,b,cond(x|y)"/&gt;&lt;/chain&gt;&lt;/flow&gt;)
 * that the parser class of rulePath supplies. A step is a node bean of that name, or a chain of
 * that name; "cond(x|y)" runs the condition node cond and then the one of x, y whose bean is of
 * the class cond chose. Each execute gets a new slot; invoke runs a chain on a slot already in use.
 */
public class FlowExecutor implements ApplicationContextAware {

    private String rulePath;
    private ApplicationContext context;
    private volatile Map<String, List<String>> chains = new LinkedHashMap<>();
    private final Map<Integer, DefaultSlot> slots = new ConcurrentHashMap<>();
    private final AtomicInteger slotIds = new AtomicInteger();

    public void setRulePath(String rulePath) {
        this.rulePath = rulePath;
    }

    @Override
    public void setApplicationContext(ApplicationContext context) throws BeansException {
        this.context = context;
    }

    /** Reads the chains from the parser class of rulePath. */
    public void init() {
        try {
            ClassXmlFlowParser parser = (ClassXmlFlowParser) Class.forName(rulePath).getDeclaredConstructor().newInstance();
            Element flow = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new InputSource(new StringReader(parser.parseCustom()))).getDocumentElement();
            Map<String, List<String>> read = new LinkedHashMap<>();
            NodeList chainElements = flow.getElementsByTagName("chain");
            for (int i = 0; i < chainElements.getLength(); i++) {
                Element chain = (Element) chainElements.item(i);
                List<String> steps = new ArrayList<>();
                NodeList thens = chain.getElementsByTagName("then");
                for (int j = 0; j < thens.getLength(); j++) {
                    for (String step : ((Element) thens.item(j)).getAttribute("value").split(",")) {
                        if (!step.trim().isEmpty()) {
                            steps.add(step.trim());
                        }
                    }
                }
                read.put(chain.getAttribute("name"), steps);
            }
            chains = read;
        } catch (Exception e) {
            throw new IllegalStateException("flow " + rulePath + " cannot be read", e);
        }
    }

    public void reloadRule() {
        init();
    }

    DefaultSlot slot(int index) {
        return slots.get(index);
    }

    /** Runs the chain on a new slot holding the request data; the slot after the run. */
    public DefaultSlot execute(String chainId, Object requestData) throws Exception {
        int index = slotIds.incrementAndGet();
        DefaultSlot slot = new DefaultSlot();
        slot.setRequestData(requestData);
        slots.put(index, slot);
        try {
            run(chainId, index);
            return slot;
        } finally {
            slots.remove(index);
        }
    }

    /** Runs the chain on the slot of the index, with the request data set on it. */
    public void invoke(String chainId, Object requestData, Class<? extends DefaultSlot> slotClass, int slotIndex) throws Exception {
        slot(slotIndex).setRequestData(requestData);
        run(chainId, slotIndex);
    }

    private void run(String chainId, int index) throws Exception {
        if (chains.isEmpty()) {
            init();
        }
        List<String> steps = chains.get(chainId);
        if (steps == null) {
            throw new IllegalArgumentException("no chain " + chainId);
        }
        for (String step : steps) {
            step(step, index);
        }
    }

    private void step(String step, int index) throws Exception {
        int open = step.indexOf('(');
        if (open < 0) {
            if (chains.containsKey(step) && !context.containsBean(step)) {
                run(step, index);
            } else {
                NodeComponent.run(context.getBean(step, NodeComponent.class), this, index);
            }
            return;
        }
        NodeCondComponent cond = context.getBean(step.substring(0, open).trim(), NodeCondComponent.class);
        NodeComponent.run(cond, this, index);
        Class<? extends NodeComponent> chosen = NodeCondComponent.CHOSEN.get();
        for (String target : step.substring(open + 1, step.lastIndexOf(')')).split("\\|")) {
            if (chosen != null && chosen.isInstance(context.getBean(target.trim()))) {
                step(target.trim(), index);
                return;
            }
        }
        throw new IllegalStateException("condition " + step + " chose " + chosen + ", which is none of its nodes");
    }
}
