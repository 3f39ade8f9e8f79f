// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.enterprise.ejb.emt.EmtEnterpriseJavaBean), written from the plug-in's calls.
package com.borland.jbuilder.enterprise.ejb.emt;

/** An enterprise bean of the EJB model. */
public class EmtEnterpriseJavaBean {

    private String name;

    public EmtEnterpriseJavaBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
