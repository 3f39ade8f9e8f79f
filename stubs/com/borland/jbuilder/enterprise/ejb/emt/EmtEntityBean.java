// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.enterprise.ejb.emt.EmtEntityBean), written from the plug-in's calls.
package com.borland.jbuilder.enterprise.ejb.emt;

/** An entity bean of the EJB model. */
public class EmtEntityBean extends EmtEnterpriseJavaBean {

    public EmtEntityBean(String name) {
        super(name);
    }
}
