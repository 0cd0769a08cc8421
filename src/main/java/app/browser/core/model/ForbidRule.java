package app.browser.core.model;

public class ForbidRule {
}
